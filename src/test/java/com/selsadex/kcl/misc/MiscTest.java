package com.selsadex.kcl.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class MiscTest {
    @Test
    public void httpExecuterGetsAndPostsToALocalServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Token")
                    + " " + new String(body, StandardCharsets.UTF_8) + "\n中";
            byte[] reply = text.getBytes(StandardCharsets.UTF_8);
            if ("POST".equals(exchange.getRequestMethod())) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(reply);
                }
                reply = zipped.toByteArray();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            exchange.getResponseHeaders().add("X-Reply", "yes");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("GET null \n中", HttpExecuter.get(base + "/echo"));
            assertEquals("POST abc a=1\n中", HttpExecuter.post(base + "/echo", "a=1", Collections.singletonMap("X-Token", "abc")));
            HttpExecuter executer = new HttpExecuter(base + "/echo", HttpExecuter.GET_METHOD);
            assertEquals(200, executer.getResponseCode());
            assertEquals("OK", executer.getResponseMessage());
            assertEquals("yes", executer.readHeader("X-Reply"));
            HttpExecuter missing = new HttpExecuter(base + "/none", HttpExecuter.GET_METHOD);
            assertEquals(404, missing.getResponseCode());
            try {
                missing.readTextContent();
                fail();
            } catch (FileNotFoundException expected) {
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void markDownTranslatesBlocksAndInlines() {
        String markdown = "# Title\n## Part <1>\ntext **bold** *it* ==mark== ~~old~~\n- a\n- b\n1. one\n2. two\nend `x<y`\n```\nif (a < b)  go\n```\n# Next";
        String html = MarkDownTranslater.translate(markdown);
        assertEquals("<h1><a id=\"_MD1\"><span class=\"md_heading_number\">1</span><span class=\"md_heading_text\">Title</span></a></h1>"
                + "<h2><a id=\"_MD1_1\"><span class=\"md_heading_number\">1.1</span><span class=\"md_heading_text\">Part &lt;1&gt;</span></a></h2>"
                + "<p>text <b>bold</b> <i>it</i> <mark>mark</mark> <s>old</s></p>"
                + "<ul><li> a</li><li> b</li></ul><ol><li> one</li><li> two</li></ol><p>end <code>x&lt;y</code></p>"
                + "<pre class=\"code\">if&nbsp;(a&nbsp;&lt;&nbsp;b)&nbsp;&nbsp;go<br/></pre>"
                + "<h1><a id=\"_MD2\"><span class=\"md_heading_number\">2</span><span class=\"md_heading_text\">Next</span></a></h1>", html);
        String contents = MarkDownTranslater.contents(markdown);
        assertTrue(contents.startsWith("<h1><a href=\"#_MD1\">"));
        assertTrue(contents.contains("<a href=\"#_MD1_1\">") && contents.contains("<a href=\"#_MD2\">"));
        assertEquals(3, contents.split("<a ").length - 1);
    }

    @Test
    public void markDownClosesAListOpenAtTheEnd() {
        assertEquals("<ul><li> a</li><li> b</li></ul>", MarkDownTranslater.translate("- a\n- b"));
        assertEquals("<p>x</p><ol><li> one</li><li> two</li></ol>", MarkDownTranslater.translate("x\n1. one\n2. two\n"));
        assertEquals("<ul><li> a</li></ul><pre class=\"code\">x<br/></pre>", MarkDownTranslater.translate("- a\n```\nx\n```"));
    }
}
