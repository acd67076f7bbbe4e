/*
 * Marker annotation with no elements, placed on methods and kept at runtime so that it can be read
 * through reflection.
 */
package com.samsung.android.sdk.connectedcar.services.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Transaction  {

}
