/*
 * Stand-in for android.test.AndroidTestCase, which android-all 15 lacks: a JUnit 3 test case, for
 * the test class path alone.
 */
package android.test;

import junit.framework.TestCase;

public abstract class AndroidTestCase extends TestCase {
}
