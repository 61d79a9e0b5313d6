/*
 * Stand-in for android.test.suitebuilder.annotation.LargeTest, which android-all 15 lacks: marks a
 * large test, for the test class path alone.
 */
package android.test.suitebuilder.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
public @interface LargeTest {
}
