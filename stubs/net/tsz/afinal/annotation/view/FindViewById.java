// Replacement for afinal's view-injection annotation (outside library, not served): marks a field to be filled with findViewById(id) by BaseActivity/BaseFragment.setContentView.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindViewById {
	int id();
}
