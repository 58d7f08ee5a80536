// Stand-in for the host: marks a method whose interactive part is the given template (a path under the web root).
package com.fenvoza.contentcore.template;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Interactive {
	String value();
}
