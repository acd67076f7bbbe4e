/*
 * Supplies Retrofit with converters for plain String and for the primitive and boxed forms of
 * boolean, byte, char, double, float, int, long and short. For responses it picks one shared
 * converter instance for each type. For requests it hands back a single shared converter for the
 * whole set. Both methods return null for any other type, which tells Retrofit that this factory
 * declines it so the next registered factory is asked.
 */
package com.samsung.android.sdk.connectedcar.cores.rest.transaction.retrofit.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ScalarsConverterFactory extends retrofit2.Converter.Factory {
   /**
    * Private so that instances come only from create().
    */
   private ScalarsConverterFactory() {
   }

   /**
    * Each call builds a new factory; the class has no fields, so every instance behaves the same.
    */
   public static ScalarsConverterFactory create() {
      return new ScalarsConverterFactory();
   }

   /**
    * Types are matched by identity, so a boxed class and its primitive form reach the same branch:
    * int.class and Integer.class both yield the Integer converter, while a generic or any other
    * Type falls through to null.
    */
   @Override
   public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      Object converter;
      if (type == String.class) {
         converter = ScalarResponseBodyConverters.StringResponseBodyConverter.INSTANCE;
      } else if (type != Boolean.class && type != Boolean.TYPE) {
         if (type != Byte.class && type != Byte.TYPE) {
            if (type != Character.class && type != Character.TYPE) {
               if (type != Double.class && type != Double.TYPE) {
                  if (type != Float.class && type != Float.TYPE) {
                     if (type != Integer.class && type != Integer.TYPE) {
                        if (type != Long.class && type != Long.TYPE) {
                           if (type != Short.class && type != Short.TYPE) {
                              converter = null;
                           } else {
                              converter = ScalarResponseBodyConverters.ShortResponseBodyConverter.INSTANCE;
                           }
                        } else {
                           converter = ScalarResponseBodyConverters.LongResponseBodyConverter.INSTANCE;
                        }
                     } else {
                        converter = ScalarResponseBodyConverters.IntegerResponseBodyConverter.INSTANCE;
                     }
                  } else {
                     converter = ScalarResponseBodyConverters.FloatResponseBodyConverter.INSTANCE;
                  }
               } else {
                  converter = ScalarResponseBodyConverters.DoubleResponseBodyConverter.INSTANCE;
               }
            } else {
               converter = ScalarResponseBodyConverters.CharacterResponseBodyConverter.INSTANCE;
            }
         } else {
            converter = ScalarResponseBodyConverters.ByteResponseBodyConverter.INSTANCE;
         }
      } else {
         converter = ScalarResponseBodyConverters.BooleanResponseBodyConverter.INSTANCE;
      }

      // The raw cast lets the Object-typed local be returned as the declared wildcard Converter
      // type.
      return (Converter)converter;
   }

   /**
    * Accepts the same types as responseBodyConverter and serves them all with one converter
    * instance; the annotations are not consulted.
    */
   @Override
   public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
      Object converter;
      if (type != String.class && type != Boolean.TYPE && type != Boolean.class && type != Byte.TYPE && type != Byte.class && type != Character.TYPE && type != Character.class && type != Double.TYPE && type != Double.class && type != Float.TYPE && type != Float.class && type != Integer.TYPE && type != Integer.class && type != Long.TYPE && type != Long.class && type != Short.TYPE && type != Short.class) {
         converter = null;
      } else {
         converter = ScalarRequestBodyConverter.INSTANCE;
      }

      return (Converter)converter;
   }
}
