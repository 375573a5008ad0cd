/*
 * Hosts a portrait web view with no title bar, using an engine picked from configuration, plus a
 * progress bar that starts hidden. It registers two JavaScript bridges, runs the subclass hook,
 * then loads a start URL from the launching intent or from configuration. Pages can open another
 * activity of the same subclass for a URL, and can close several stacked ones at once. Each child
 * is started for a result, and a closing child passes a smaller step count back to its parent,
 * which keeps closing until the count runs out. On a top-level page, Back must be pressed twice
 * within two seconds to quit; elsewhere it calls the page's goBack() script.
 */
package com.selsadex.kclx.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

public abstract class WebShellActivity
	extends
		ManagedActivity
	implements
		IWebViewEventListener,
		IWebShellListener
{	
	private ProgressBar progressBar;

	/**
	 * Intent extra holding how many more shells are still to close.
	 */
	private static final String STEP_KEY_NAME = "step";
    // for loading entry html page
    private static final String URL_KEY_NAME = "url";
    
    // 同时用作请求码和结果码：关闭多层WebShell
    private static final int RESULT_CLOSE_REMAIN = 5;
    
    private IWebViewWrapper webViewWrapper;
    
    /**
     * URL of the last page that finished loading, compared with topLevelUrl when Back is pressed.
     */
    private String lastUrl;
    
    /**
     * True during the two seconds after a first Back press on a top-level page.
     */
    private boolean quitFlag;
    
    /// appsetting configurations
    // 加载的wrapper类型
    protected static final String wrapperType = WebShellPropertyDocument.getValue("WebViewWrapperTypeName", "");
     
    // 再次点击提醒退出时的提示信息
    protected static final String quitTip = WebShellPropertyDocument.getValue("QuitTip", "tap again to quit");
    
    // 网络故障提示信息
    protected static final String errorTip = WebShellPropertyDocument.getValue("ErrorTip", "network error");
    
    // 默认加载的页面url
    protected static final String requestUrl = WebShellPropertyDocument.getValue("RequestUrl");
           
    // 主菜单页面的地址数组
    protected static final String[] topLevelUrl = WebShellPropertyDocument.getValue("TopLevelUrls", "").split(";");
    
    // 错误页面的地址
    protected static final String errorPage = WebShellPropertyDocument.getValue("ErrorPage", "file:///android_asset/404.html");
    
    /**
     * One manager shared by every WebShellActivity and set up once in the static block when the
     * class loads.
     */
    protected static final WebShellResourceManager resourceManager = new WebShellResourceManager();
    
    private WebShellJSInterface generalJSInterface;
    private ZXingWebShellJSInterface zxingJSInterface;
    
    static {
    	resourceManager.init();
    }
    
    /**
     * 获得WebViewWrapper
     * @return WebViewWrapper
     */
    protected final IWebViewWrapper getWebViewWrapper() {
    	return webViewWrapper;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before addContentView below, because window features can only be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // An empty WebViewWrapperTypeName lets the factory choose the engine; otherwise the named
        // type is created.
        webViewWrapper = wrapperType.isEmpty() ? WebViewWrapperFactory.createWebViewWrapperIntelligently()
        		                               : WebViewWrapperFactory.createWebViewWrapper(wrapperType);
        
        webViewWrapper.initialize(this, this);
        
        progressBar = new ProgressBar(this);
        
        progressBar.setVisibility(ProgressBar.GONE);
        
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The web view takes weight 1 and fills the vertical layout; the progress bar below it
        // starts GONE, so it takes no space.
        linearLayout.addView(webViewWrapper.getWebView(), new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(progressBar, layoutParams);
        this.addContentView(linearLayout, new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        
        generalJSInterface = new WebShellJSInterface();
        
        zxingJSInterface = new ZXingWebShellJSInterface(this, webViewWrapper);
        
        // Registered before the bridge is added to the wrapper, and undone in onDestroy.
        generalJSInterface.register(this, webViewWrapper, this, resourceManager);
        
        // Page script sees the general bridge as KIBridge and the scanner bridge as KIBridgeZXing.
        webViewWrapper.addJavaScriptInterface("KIBridge", generalJSInterface);
        
        webViewWrapper.addJavaScriptInterface("KIBridgeZXing", zxingJSInterface);
        
        // Runs after both bridges are added and before the first loadUrl, so interfaces added by a
        // subclass are ready for the first page.
        preWebViewLoading();
        
        // load request url
        String url = getIntent().getStringExtra(URL_KEY_NAME);
        String notificationUrl = getIntent().getStringExtra(WebShellResourceManager.NOTIFICATION_CALLBACK_KEY);
        
        // Order of choice: the url extra set by openNewWebShell, then the notification callback
        // URL, then the configured RequestUrl.
        if(url != null) {
        	webViewWrapper.loadUrl(url);
        } else if(notificationUrl != null) {
        	webViewWrapper.loadUrl(notificationUrl);
        } else {
        	webViewWrapper.loadUrl(requestUrl);
        }
    }

    @Override
    protected void onDestroy(){
    	// The bridge is unregistered while the web view still exists; the view is destroyed last,
    	// before the activity's own teardown.
    	generalJSInterface.unregister();
    	webViewWrapper.onDestroy();
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        webViewWrapper.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        webViewWrapper.onResume();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        webViewWrapper.onNewIntent(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	/// result : close N-1 layers(WebShellActivities) and remain Nth layer
    	if (resultCode == RESULT_CLOSE_REMAIN) {
			// Trace for the chain A→B→C→D: D calls closeWebShells(3), and C gets step 2 and
			// closes. B gets step 1, closes and sets no result, so A stays open. A missing extra
			// gives 0, which only finishes this activity.
			int step = data.getIntExtra(STEP_KEY_NAME, 0);
			closeWebShells(step);
		} else {
			// Any other result goes to the wrapper, including RESULT_CANCELED from the last child
			// in a close chain, where it falls through as an unhandled result.
			webViewWrapper.onActivityResult(requestCode, resultCode, data);
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	
    	boolean isProcessed = true;
    	
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Matches only exact URLs from the semicolon-separated TopLevelUrls list.
                for(String url: topLevelUrl){
                    if(url.equals(lastUrl)){
                    	if(quitFlag) {
                    		finish();
                    	} else {
                    		quitFlag = true;
		                    Toast.makeText(this, quitTip, Toast.LENGTH_SHORT).show();
		                    // The Handler is bound to the UI thread's looper, because onKeyDown
		                    // runs there, so the reset happens on the same thread that reads
		                    // quitFlag.
		                    new Handler().postDelayed(new Runnable() {
		                        public void run() {
		                        	quitFlag = false;
		                        }
		                    }, 2000);
                    	}
                        // Returning true here keeps the system from also acting on this Back
                        // press.
                        return isProcessed;
                    }
                }
                
                // Clears a pending double-press left over from an earlier top-level page.
                quitFlag = false;
                // Pages whose URL contains live800 finish the activity, and goBack() is still sent
                // to the page below.
                if(lastUrl != null && lastUrl.contains("live800")){
                	finish();
                }
                // History is handled by the page's own goBack() script, not WebView history, so
                // each page must define that function.
                webViewWrapper.invokeJavaScriptInterface("goBack()");
                break;
            default:
            	// Other keys get the default handling, and its return value is passed back.
            	isProcessed = super.onKeyDown(keyCode, event);
            	break;
        }

        return isProcessed;
    }

	@Override
	public void onWebShellPageStarted(String url) {
		// Keeps the web view hidden from page start until finish.
		webViewWrapper.getWebView().setVisibility(ViewGroup.GONE);
	}

	@Override
	public void onWebShellPageFinished(String url) {
		// Only finished pages update lastUrl, so Back checks use the last fully loaded URL.
		lastUrl = url;
		webViewWrapper.getWebView().setVisibility(ViewGroup.VISIBLE);
	}

	@Override
	public void onWebShellLoadingError(String url) {
    	Toast.makeText(WebShellActivity.this, errorTip, Toast.LENGTH_SHORT).show();
    	// errorPage defaults to the bundled asset 404.html.
    	webViewWrapper.loadUrl(errorPage); /// 404.html
	}

	@Override
	public void openNewWebShell(String url) {
		// getClass() starts the concrete subclass, so the child gets the same preWebViewLoading
		// setup.
		Intent intent = new Intent(this, this.getClass());
		intent.putExtra(URL_KEY_NAME, url);
		// RESULT_CLOSE_REMAIN also serves as the request code here.
		startActivityForResult(intent, RESULT_CLOSE_REMAIN);
	}

	@Override
	public void closeWebShells(int step) {
		// With step 3, the result carries 2, and the parent repeats this until a step of 1 or less
		// closes one last activity and sets no result.
		if (step > 1) {
			Intent intent = new Intent();
			intent.putExtra(STEP_KEY_NAME, step - 1);
			setResult(RESULT_CLOSE_REMAIN, intent);
		}
		// Always finishes; with a step of 1 or less no result is set, so the parent receives
		// RESULT_CANCELED and the chain stops.
		finish();
	}
	
	/**
	 * Pre-initialize when webviewwrapper is loaded, some initialization can be set by subclass.
	 * For example, add customized JavaScriptInterface into webviewwrapper.
	 */
	protected abstract void preWebViewLoading();
}
