/*
 * Drives the four HttpClientUtil verbs against a RecordingServer that is started fresh for each
 * test on a free loopback port and stopped afterwards. POST sends the map as a form body, while
 * GET, PUT and DELETE add it to the query string. A status other than 200 comes back as an empty
 * string rather than the reply.
 */
package com.beltatro.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpClientUtilTest {
	private RecordingServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		server = new RecordingServer();
		server.reply = "ok";
		url = server.url() + "/resource";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void postSendsTheMapAsFormBody() throws Exception {
		// The value holds a non-ASCII character, a space and an ampersand, so the form matches
		// only if the body is escaped and encoded as UTF-8.
		Map<String, String> params = Collections.singletonMap("name", "值 1&2");
		assertEquals("ok", HttpClientUtil.HttpPost(url, params, null));
		assertEquals("POST", server.method);
		assertNull(server.query);
		assertEquals(params, server.form());
	}

	@Test
	public void getPutAndDeleteAppendTheMapAsEncodedQuery() {
		Map<String, String> params = Collections.singletonMap("a", "1 &b=2");
		assertEquals("ok", HttpClientUtil.HttpGet(url, params, null));
		// The value 1 &b=2 arrives as 1+%26b%3D2: the space becomes a plus, and the & and = are
		// escaped so they stay inside the value. The trailing & shows that each pair is followed
		// by a separator.
		assertEquals("GET a=1+%26b%3D2&", server.method + " " + server.query);
		assertEquals("ok", HttpClientUtil.HttpPut(url, params, null));
		assertEquals("PUT a=1+%26b%3D2&", server.method + " " + server.query);
		assertEquals("ok", HttpClientUtil.HttpDelete(url, params, null));
		assertEquals("DELETE a=1+%26b%3D2&", server.method + " " + server.query);
	}

	@Test
	public void statusOtherThanOkGivesEmptyString() {
		server.status = 500;
		server.reply = "error";
		// Null parameter maps are accepted by all four verbs.
		assertEquals("", HttpClientUtil.HttpPost(url, null, null));
		assertEquals("", HttpClientUtil.HttpGet(url, null, null));
		assertEquals("", HttpClientUtil.HttpPut(url, null, null));
		assertEquals("", HttpClientUtil.HttpDelete(url, null, null));
	}
}
