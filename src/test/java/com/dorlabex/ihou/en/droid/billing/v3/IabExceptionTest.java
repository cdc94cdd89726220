/*
 * Checks both IabException constructors: one from a response code and message, whose IabResult
 * carries the same message, and one from an existing IabResult and cause, which keeps both objects
 * and takes its message from the result.
 */
package com.dorlabex.ihou.en.droid.billing.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IabExceptionTest {

	@Test
	public void carriesItsResultAndMessage() {
		IabException fromCode = new IabException(3, "Billing unavailable");
		assertEquals("Billing unavailable", fromCode.getMessage());
		assertEquals("Billing unavailable", fromCode.getResult().getMessage());

		IabResult result = new IabResult(6, "Error");
		Exception cause = new Exception();
		IabException fromResult = new IabException(result, cause);
		// assertSame requires the very same IabResult object, not an equal one.
		assertSame(result, fromResult.getResult());
		assertEquals("Error", fromResult.getMessage());
		assertSame(cause, fromResult.getCause());
	}
}
