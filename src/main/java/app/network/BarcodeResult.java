package app.network;

/**
 * Answer of a request to the product and cosmetics server: the response body, or the failure.
 * A callback overrides the success method under the name it uses; each default hands on to the
 * next name.
 */
public interface BarcodeResult {

    default void onSuccess(String response) throws Exception {
        onResponse(response);
    }

    default void onResponse(String response) throws Exception {
        deliverResult(response);
    }

    default void deliverResult(String response) throws Exception {
    }

    void onFailure(Exception e);
}
