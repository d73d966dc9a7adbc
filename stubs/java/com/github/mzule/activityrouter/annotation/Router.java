// Stand-in for the mzule ActivityRouter annotation (not served): marks an activity with the URI
// patterns that Routers.open starts it for. A pattern is "host/segment/...", where a segment
// written ":name" matches any value and hands it to the activity as the string extra "name".
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();
}
