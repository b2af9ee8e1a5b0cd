package unnamed;

/**
 * Every call posts the request as the body and takes both headers per call. The result arrives
 * through the continuation parameter.
 */
public interface DeviceInfoApi {
   @PostEndpoint("deviceinfo/v1/get_securityupdateinfo")
   Object getSecurityUpdateInfo(@BodyContent SecurityRequest body, @HeaderValue("Authorization") String authorization, @HeaderValue("Content-Type") String contentType, Continuation2<? super ApiResponse<SecurityResponse>> continuation);

   @PostEndpoint("deviceinfo/v1/get_modelinfo")
   Object getModelInfo(@BodyContent ModelInfoRequest body, @HeaderValue("Authorization") String authorization, @HeaderValue("Content-Type") String contentType, Continuation2<? super ApiResponse<ModelInfo2>> continuation);

   @PostEndpoint("deviceinfo/v1/get_updateinfo")
   Object getUpdateInfo(@BodyContent SoftwareRequest body, @HeaderValue("Authorization") String authorization, @HeaderValue("Content-Type") String contentType, Continuation2<? super ApiResponse<SoftwareUpdateResponse>> continuation);
}
