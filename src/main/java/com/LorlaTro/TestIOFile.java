/*
 * Android test case whose only method has an empty body.
 */
package com.LorlaTro;

import android.test.AndroidTestCase;

public class TestIOFile  extends AndroidTestCase {



public void TestIOFileCase() {
 }
}
