/*
 * Shared constants for queue types, message statuses, timeout codes and parameter names, plus a
 * helper that reduces a random int modulo a count.
 */
package com.beltatro.core.util;

import java.util.Random;

public class MMSUtils {
	public static final String queue = "queue";
	public static final String topic = "topic";
	public static final String destination = "destination";
	
	public static final String mmsQueueConfig = "mmsQueueConfig";

	public static final Integer MSG_STATUS_SUCCESS = 1;
	public static final Integer MSG_STATUS_FAIL = 0;
	public static final Integer MSG_STATUS_INIT = -1;
	
	public static final Integer CON_TIMEOUT = -1;
	public static final Integer SOC_TIMEOUT = -2;
	
	public static final String PARAMS = "param";
	
	public static final String RECODESID = "recodeSid";
	public static final String NOTIFYURL = "notifyUrl";
	
	
	/**
	 * count must be non-zero or the modulo throws ArithmeticException; for example a draw of -7
	 * with count 3 gives abs 7, then 7 % 3 = 1.
	 */
	public static int getRandom(int count){   
        Random rand = new Random();   
        return Math.abs(rand.nextInt()) % count;   
    }   
}
