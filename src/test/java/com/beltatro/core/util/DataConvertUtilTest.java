/*
 * Checks that a send request turned into JSON and back through DataConvertUtil keeps both a field
 * set on it and a field left at its default.
 */
package com.beltatro.core.util;

import static org.junit.Assert.assertEquals;

import net.beltatro.message.request.SendMessageRequest;

import org.junit.Test;

public class DataConvertUtilTest {

	@Test
	public void requestSurvivesTheRoundTrip() {
		SendMessageRequest request = new SendMessageRequest();
		request.setEncoded("12");
		String json = DataConvertUtil.converBeanToJson(request);
		SendMessageRequest back = (SendMessageRequest) DataConvertUtil.convertJsonToBean(SendMessageRequest.class, json, null);
		assertEquals("12", back.getEncoded());
		// queueGroup is never set here, so this checks that the default the request starts with,
		// low, survives the round trip.
		assertEquals("low", back.getQueueGroup());
	}
}
