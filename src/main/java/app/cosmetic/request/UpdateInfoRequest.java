/*
 * Builds and sends the update-info lookup for a list of ids. It copies the ids in order into a
 * JSON array, adds the current locale's language, and encrypts the JSON text with CryptoUtils
 * using the application context. It then passes a form map of package name, encrypted payload and
 * the string "1" to CosmeticApi.send for CosmeticRequest.updateTimeUrl, along with the caller's
 * AppUtils callback. With no suspension point, invokeSuspend runs in one call; UpdateInfoCoroutine
 * runs it on the IO dispatcher.
 */
package app.cosmetic.request;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.analytics.AppUtils;
import app.locale.LanguageManager;
import app.log.Logger2;
import app.strings.NetUtils;

import app.context.AppContextHolder;
import crypto.CryptoUtils;
import http.CosmeticApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@DebugMetadata(
   c = "face.yoga.exercise.massage.skincare.http.impl.CosmeticRequest$loadCosmeticUpdateInfo$1$1",
   f = "CosmeticRequest.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UpdateInfoRequest extends SuspendLambda implements Function2<Object, Object, Object> {
   // Raw list whose elements must all be Strings; the loop below casts each one.
   public final ArrayList ids;
   public final AppUtils callback;

   public UpdateInfoRequest(ArrayList ids, AppUtils callback, Continuation continuation) {
      super(2, continuation);
      this.ids = ids;
      this.callback = callback;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // The new instance shares this list reference rather than a copy, so changes to the list
      // before the run show up in the payload.
      return (Continuation)(new UpdateInfoRequest(this.ids, this.callback, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((UpdateInfoRequest)(Object)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
         // Propagates a failed input before any request work starts.
         ResultKt.throwOnFailure(result);
         JSONObject jsonObject = new JSONObject();
         JSONArray array = new JSONArray();
         // Iterates the list directly, so changing it from another thread during this loop can
         // throw ConcurrentModificationException.
         Iterator iterator = this.ids.iterator();

         while(iterator.hasNext()) {
            // A non-String element throws ClassCastException here, which the catch below rethrows.
            // For example, ["a", "b"] becomes the JSON array ["a","b"], and an empty list sends an
            // empty array.
            String id = (String) iterator.next();
            array.put(id);
         }

         jsonObject.put(NetUtils.decodeString("", ""), array);
         // Read at send time, so a locale change between calls changes the payload.
         jsonObject.put(NetUtils.decodeString("", ""), LanguageManager.currentLocale.getLanguage());
         // The form carries the JSON only in this encrypted form.
         String encrypted = CryptoUtils.encrypt(AppContextHolder.getContext(), jsonObject.toString());
         HashMap map = new HashMap();
         map.put(NetUtils.decodeString("", ""), AppContextHolder.getContext().getPackageName());
         map.put(NetUtils.decodeString("", ""), encrypted);
         map.put(NetUtils.decodeString("", ""), String.valueOf(1));
         Logger2.debug("rreq data = " + jsonObject, CosmeticRequest.baseUrl);
         // Nothing returned by send is read; the lambda's own result is Unit once send returns.
         CosmeticApi.send(CosmeticRequest.updateTimeUrl, map, this.callback);
         return Unit.INSTANCE;
      } catch (Exception e) {
         // Checked exceptions such as JSONException are rethrown unchanged, as Kotlin does
         throw sneakyThrow(e);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T) throwable;
   }
}
