/*
 * Extends FileAppender to switch files when the bytes written would pass a size limit or, with
 * date separation on, when the day changes. Each print measures the text, lets tryCreateNewFile
 * roll the file first, then adds the size to the count and writes through the parent.
 */
package com.selsadex.kcl.logging;

import com.selsadex.kcl.DateTime;

class RollingFileAppender extends FileAppender {
	private class RollingFileContext{
		public int volumn;
		public int fileSize;
		public String dateTime;
	}
	
	private String filePath;
	private boolean separatedByDate;
	private int separatedSize;
	private RollingFileContext rollingFileContext;
	
	/**
	 * This method is static because it runs inside the super() call, before any fields are set.
	 * Base logs/app with volume 2 gives logs/app(2).log, or logs/app-<yyyyMMdd>-2.log when dated.
	 */
	private static String getFileName(String filePath, boolean separatedByDate, int volumnNumber){
		if(!separatedByDate){
			return String.format("%s(%d).log", filePath, volumnNumber);
		}else{
			return String.format("%s-%s-%d.log", filePath, DateTime.now().toString("yyyyMMdd"), volumnNumber);
		}
	}
	
	protected void tryCreateNewFile(int size){
		boolean createFile = false;
		
		// With a limit of 100 and 90 bytes written, a 20-byte text gives 110 > 100, so the volume
		// advances. A single text above the limit still goes whole into a fresh file.
		if(rollingFileContext.fileSize + size > separatedSize){
			rollingFileContext.volumn++;
			rollingFileContext.fileSize = 0;
			createFile = true;
		}
		
		// A new day resets the volume to 0, even if a size roll has just happened.
		if(separatedByDate && !DateTime.now().toString("yyyyMMdd").equals(rollingFileContext.dateTime)){
			rollingFileContext.volumn = 0;
			rollingFileContext.fileSize = 0;
			rollingFileContext.dateTime = DateTime.now().toString("yyyyMMdd");
			createFile = true;
		}
		
		if(createFile){
			super.closeWriter();
			super.createWriter(getFileName(filePath, separatedByDate, rollingFileContext.volumn));
		}
	}
	
	public RollingFileAppender(String filePath){
		// With Integer.MAX_VALUE as the limit, only the date can trigger a new file.
		this(filePath, Integer.MAX_VALUE, true);
	}
	
	public RollingFileAppender(String filePath, boolean separatedByDate){
		this(filePath, Integer.MAX_VALUE, separatedByDate);
	}
	
	public RollingFileAppender(String filePath, int separatedSize, boolean separatedByDate){
		super(getFileName(filePath, separatedByDate, 0));
		
		this.filePath = filePath;
		this.separatedSize = separatedSize;
		this.separatedByDate = separatedByDate;
		
		rollingFileContext = new RollingFileContext();
		rollingFileContext.volumn = 0;
		rollingFileContext.fileSize = 0;
		rollingFileContext.dateTime = DateTime.now().toString("yyyyMMdd");
		tryCreateNewFile(0);
	}

	@Override
	public void print(String text) {
		int size = text.getBytes().length;
		tryCreateNewFile(size);
		rollingFileContext.fileSize += size;
		super.print(text);
	}

	@Override
	public void println(String text) {
		// The line break is counted as 2 bytes, and getBytes measures in the platform default
		// charset.
		int size = text.getBytes().length + 2;
		tryCreateNewFile(size);
		rollingFileContext.fileSize += size;
		super.println(text);
	}
}
