/*
 * Sends HTTP POST, GET, DELETE and PUT requests with Apache Commons HttpClient and returns the
 * response body as a string. Each method builds its own client, applies the shared static connect
 * and read timeouts, a charset and the default retry handler, executes, then releases the
 * connection in finally. POST sends the map as a form body, while the other three append it to the
 * URL as a query string. Checked I/O failures are caught: a timeout returns one of the two marker
 * constants, and a non-200 status or other I/O error returns an empty string.
 */
package com.beltatro.core.util;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.util.EncodingUtil;
import org.apache.log4j.Logger;

public class HttpClientUtil {
	
    private static Logger logger = Logger.getLogger(HttpClientUtil.class);
	/**
	 * Returned verbatim as the result, so a read timeout makes any of the four methods return the
	 * text SoTimeout instead of a body.
	 */
	public static final String connectionTimeout = "connectionTimeout";
	public static final String soTimeout = "SoTimeout";
	
	/**
	 * Connect timeout in milliseconds (five seconds), read by all four methods when each builds
	 * its client.
	 */
	private static Integer connectionTimeoutTime = 5000;
	/**
	 * Read timeout in milliseconds (30 seconds); POST sets it on the connection manager, the other
	 * three on the method's own parameters.
	 */
	private static Integer soTimeoutTime = 30000;
	

	/**
	 * POST请求
	 */
	public static String HttpPost(String url, Map parmMap, String encoding) {
		// A null or empty encoding falls back to UTF-8; the same rule opens each of the other
		// three methods.
		if (encoding == null || "".equals(encoding)){
			encoding = "UTF-8";
		}
		
        StringBuffer sBuffer = new StringBuffer();
        // A fresh client per call means nothing is pooled between calls; only the static timeout
        // values are shared.
        HttpClient httpClient = new HttpClient();
        NameValuePair[] nameValuePair = null;
        PostMethod postMethod = new PostMethod(url);
        
		// Pairs are built with toString, so keys and values must be non-null; a null parmMap sends
		// the POST with no body at all.
		if (parmMap != null) {
			nameValuePair = new NameValuePair[parmMap.size()];
			Set set = parmMap.keySet();
			Iterator iterator = set.iterator();
			int i = 0;
			while (iterator.hasNext()) {
				Object key = iterator.next();
				Object value = parmMap.get(key);
				nameValuePair[i] = new NameValuePair(key.toString(), value
						.toString());
				i++;
			}
			postMethod.setRequestBody(nameValuePair); 
		}

		// The form pairs are encoded with this charset, so by default a non-ASCII value is sent as
		// UTF-8 bytes.
		postMethod.getParams().setParameter(
				"http.protocol.content-charset", encoding);
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(
				connectionTimeoutTime);
		httpClient.getHttpConnectionManager().getParams().setSoTimeout(
				soTimeoutTime);
		// The library's default retry handler re-executes after recoverable I/O failures before
		// any exception reaches the catch blocks.
		postMethod.getParams().setParameter( HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler());
		// The two timeout catches must stay ahead of the IOException catch, because Java rejects a
		// subclass catch placed after its superclass.
		try {
			int statusCode = httpClient.executeMethod(postMethod);
			// Any status other than 200, including other success codes such as 201 or 204, yields
			// an empty string.
			if (statusCode != HttpStatus.SC_OK) {
				logger.info("Method failed: " + postMethod.getStatusLine());
				sBuffer = new StringBuffer();
			} else {
				sBuffer = new StringBuffer(postMethod.getResponseBodyAsString()
						+ "");
			}
		} catch (ConnectTimeoutException e) {
			// These markers are the connectionTimeout and soTimeout constants, so callers can
			// tell timeouts apart from empty responses.
			sBuffer = new StringBuffer(connectionTimeout);
			logger.info(url + "连接超时");
		} catch (SocketTimeoutException e) {
			sBuffer = new StringBuffer(soTimeout);
			logger.info(url + "读取超时");
		} catch (HttpException e) {
			// HttpException and other I/O errors leave sBuffer at its initial empty value, so the
			// caller gets the same empty string as for a non-200 status.
			logger.info("Please check your provided http address!");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success, timeout or failure alike, so the connection is always handed back
			// to the client's manager.
			postMethod.releaseConnection();
		}
		return sBuffer.toString();
	}
	
	/**
	 * Get请求
	 */
	public static String HttpGet(String url, Map parmMap, String encoding) {
		if (encoding == null || "".equals(encoding)){
			encoding = "UTF-8";
		}
		
        StringBuffer sBuffer = new StringBuffer();
        HttpClient httpClient = new HttpClient();
        // Only the connect timeout goes on the connection manager here; the read timeout is set on
        // the method further down.
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeoutTime);
		// The base url must have no query part of its own, since a ? is added whenever parmMap is
		// non-null; an empty map leaves url? with nothing after it.
		if (parmMap != null) {
			Set set = parmMap.keySet();
			Iterator iterator = set.iterator();
			// Each name and value is form-encoded in the given encoding, so {a=1, b=2} yields
			// url?a=1&b=2& with a trailing ampersand. Order follows the map's key iteration.
			url += "?";
			while (iterator.hasNext()) {
				Object key = iterator.next();
				Object value = parmMap.get(key);
				url += EncodingUtil.formUrlEncode(new NameValuePair[] {new NameValuePair(key.toString(), value.toString())}, encoding) + "&";
			}
		}
        
        // Constructing the method sits outside the try, so any exception it raises for the
        // assembled URL reaches the caller instead of being caught below.
        GetMethod getMethod = new GetMethod(url);
        getMethod.getParams().setParameter(HttpClientParams.SO_TIMEOUT, soTimeoutTime);
        getMethod.getParams().setParameter(
				"http.protocol.content-charset", encoding);
        getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler());
		try {
			int statusCode = httpClient.executeMethod(getMethod);
			if (statusCode == HttpStatus.SC_OK) {
				// Headers and body are echoed to standard output before returning; the body bytes
				// are printed with the platform default charset.
				Header[] headers = getMethod.getResponseHeaders();
				for(Header header: headers) {
					System.out.println(header.getName()+" "+header.getValue());
				}
				// getResponseBody buffers the body, so the getResponseBodyAsString call below
				// reads the same content rather than an exhausted stream.
				byte[] data = getMethod.getResponseBody();
				System.out.println(new String(data));
				// When the response Content-Type names no charset, the body is decoded with the
				// content-charset parameter set above, that is, the encoding argument.
				sBuffer = new StringBuffer(getMethod.getResponseBodyAsString()
						+ "");
			} else {
				logger.info("Method failed: " + getMethod.getStatusLine());
				sBuffer = new StringBuffer();
			}
		} catch (ConnectTimeoutException e) {
			sBuffer = new StringBuffer(connectionTimeout);
			logger.info(url + "连接超时");
		} catch (SocketTimeoutException e) {
			sBuffer = new StringBuffer(soTimeout);
			logger.info(url + "读取超时");
		} catch (HttpException e) {
			System.out.println("Please check your provided http address!");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			getMethod.releaseConnection();
		}
		return sBuffer.toString();
	}

	/**
	 * Delete请求
	 */
	public static String HttpDelete(String url, Map parmMap, String encoding) {
		if (encoding == null || "".equals(encoding)){
			encoding = "UTF-8";
		}

        StringBuffer sBuffer = new StringBuffer();
        HttpClient httpClient = new HttpClient();
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeoutTime);
		if (parmMap != null) {
			Set set = parmMap.keySet();
			Iterator iterator = set.iterator();
			url += "?";
			while (iterator.hasNext()) {
				Object key = iterator.next();
				Object value = parmMap.get(key);
				url += EncodingUtil.formUrlEncode(new NameValuePair[] {new NameValuePair(key.toString(), value.toString())}, encoding) + "&";
			}
		}

		DeleteMethod deleteMethod = new DeleteMethod(url);
		deleteMethod.getParams().setParameter(HttpClientParams.SO_TIMEOUT, soTimeoutTime);
		deleteMethod.getParams().setParameter(
				"http.protocol.content-charset", encoding);
		deleteMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler());

		try {
			// 执行deleteMethod
			int statusCode = httpClient.executeMethod(deleteMethod);
			// A non-200 status is only printed to standard error; sBuffer keeps its initial empty
			// value, so the result is an empty string.
			if (statusCode != HttpStatus.SC_OK) {
				System.err
						.println("Method failed: " + deleteMethod.getStatusLine());
			} else {

				byte[] data = deleteMethod.getResponseBody();

				// The echoed copy is always decoded as UTF-8 regardless of the encoding argument,
				// while the returned string follows the response charset.
				System.out.println(new String(data, "UTF-8"));

				sBuffer = new StringBuffer(deleteMethod.getResponseBodyAsString()+ "");

			}
		} catch (ConnectTimeoutException e) {
			sBuffer = new StringBuffer(connectionTimeout);
			logger.info(url + "连接超时");
		} catch (SocketTimeoutException e) {
			sBuffer = new StringBuffer(soTimeout);
			logger.info(url + "读取超时");
		} catch (HttpException e) {
			System.out.println("Please check your provided http address!");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			deleteMethod.releaseConnection();
		}
		return sBuffer.toString();
	}
	
	/**
	 * Put请求
	 */
	public static String HttpPut(String url, Map parmMap, String encoding) {
		if (encoding == null || "".equals(encoding)){
			encoding = "UTF-8";
		}

		StringBuffer sBuffer = new StringBuffer();
		HttpClient httpClient = new HttpClient();
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeoutTime);
		if (parmMap != null) {
			Set set = parmMap.keySet();
			Iterator iterator = set.iterator();
			url += "?";
			while (iterator.hasNext()) {
				Object key = iterator.next();
				Object value = parmMap.get(key);
				url += EncodingUtil.formUrlEncode(new NameValuePair[] {new NameValuePair(key.toString(), value.toString())}, encoding) + "&";
			}
		}

		// No request body is attached; parmMap travels only in the query string, as in GET and
		// DELETE.
		PutMethod putMethod = new PutMethod(url);
		putMethod.getParams().setParameter(HttpClientParams.SO_TIMEOUT, soTimeoutTime);
		putMethod.getParams().setParameter(
				"http.protocol.content-charset", encoding);
		putMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler());
		try {
			// 执行putMethod
			int statusCode = httpClient.executeMethod(putMethod);
			// As in DELETE, a non-200 status prints to standard error and the method returns an
			// empty string.
			if (statusCode != HttpStatus.SC_OK) {
				System.err
						.println("Method failed: " + putMethod.getStatusLine());
			} else {

				byte[] data = putMethod.getResponseBody();

				System.out.println(new String(data, "UTF-8"));

				sBuffer = new StringBuffer(putMethod.getResponseBodyAsString()
						+ "");

			}
		} catch (ConnectTimeoutException e) {
			sBuffer = new StringBuffer(connectionTimeout);
			logger.info(url + "连接超时");
		} catch (SocketTimeoutException e) {
			sBuffer = new StringBuffer(soTimeout);
			logger.info(url + "读取超时");
		} catch (HttpException e) {
			System.out.println("Please check your provided http address!");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			putMethod.releaseConnection();
		}
		return sBuffer.toString();
	}

}
