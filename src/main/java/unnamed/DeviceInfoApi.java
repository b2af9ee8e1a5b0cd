/*
 * Declares three Retrofit POST calls under deviceinfo/v1, for security update, model and update
 * info. Each call sends a request body together with Authorization and Content-Type headers.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DeviceInfoApi {
   /**
    * The trailing Continuation makes each method a Kotlin suspend call, and the Response wrapper
    * lets callers read the HTTP status of a reply.
    */
   @POST("deviceinfo/v1/get_securityupdateinfo")
   Object getSecurityUpdateInfo(@Body SecurityRequest body, @Header("Authorization") String authorization, @Header("Content-Type") String contentType, Continuation<? super Response<SecurityResponse>> continuation);

   @POST("deviceinfo/v1/get_modelinfo")
   Object getModelInfo(@Body ModelInfoRequest body, @Header("Authorization") String authorization, @Header("Content-Type") String contentType, Continuation<? super Response<ModelInfo2>> continuation);

   @POST("deviceinfo/v1/get_updateinfo")
   Object getUpdateInfo(@Body SoftwareRequest body, @Header("Authorization") String authorization, @Header("Content-Type") String contentType, Continuation<? super Response<SoftwareUpdateResponse>> continuation);
}
