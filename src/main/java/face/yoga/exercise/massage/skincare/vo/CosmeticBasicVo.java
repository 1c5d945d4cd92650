/*
 * Serializable value object for a cosmetic product's basic data: name, brand and brand id,
 * barcode, main image URL, three image slots that each hold a URL and a cropped value, and a
 * brand-confirmed flag. Plain getters and setters hold the state. setDataFromRemote fills only the
 * name, brand id, brand, barcode and image URL from a JSON object, so the image slots and the flag
 * are set only through their setters.
 */
package face.yoga.exercise.massage.skincare.vo;

import app.model2.BaseContainer;

import app.strings.NetUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONObject;

@Keep
public final class CosmeticBasicVo extends BaseContainer
    implements Serializable {

  private String title; // name
  private long brandId;
  private String brand;
  private String barcode;   // barcode
  private String imageUrl;  // product image

  /**
   * Each image slot keeps its URL and its cropped value as separate fields that are set
   * independently.
   */
  private String frontImageUrl;
  private String frontImageCropped;

  private String backImagePart1Url;
  private String backImagePart1Cropped;

  private String backImagePart2Url;
  private String backImagePart2Cropped;

  private boolean brandConfirmed;

  public final String getFrontImageUrl() {
    return frontImageUrl;
  }

  public final void setFrontImageUrl(String frontImageUrl) {
    this.frontImageUrl = frontImageUrl;
  }

  public final String getFrontImageCropped() {
    return frontImageCropped;
  }

  public final void setFrontImageCropped(String frontImageCropped) {
    this.frontImageCropped = frontImageCropped;
  }

  public final String getBackImagePart1Url() {
    return backImagePart1Url;
  }

  public final void setBackImagePart1Url(String backImagePart1Url) {
    this.backImagePart1Url = backImagePart1Url;
  }

  public final String getBackImagePart1Cropped() {
    return backImagePart1Cropped;
  }

  public final void setBackImagePart1Cropped(String backImagePart1Cropped) {
    this.backImagePart1Cropped = backImagePart1Cropped;
  }

  public final String getBackImagePart2Url() {
    return backImagePart2Url;
  }

  public final void setBackImagePart2Url(String backImagePart2Url) {
    this.backImagePart2Url = backImagePart2Url;
  }

  public final String getBackImagePart2Cropped() {
    return backImagePart2Cropped;
  }

  public final void setBackImagePart2Cropped(String backImagePart2Cropped) {
    this.backImagePart2Cropped = backImagePart2Cropped;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final long getBrandId() {
    return brandId;
  }

  public final void setBrandId(long brandId) {
    this.brandId = brandId;
  }

  public final String getBrand() {
    return brand;
  }

  public final void setBrand(String brand) {
    this.brand = brand;
  }

  public final String getBarcode() {
    return barcode;
  }

  public final void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public final String getImageUrl() {
    return imageUrl;
  }

  public final void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public final boolean getBrandConfirmed() {
    return brandConfirmed;
  }

  public final void setBrandConfirmed(boolean brandConfirmed) {
    this.brandConfirmed = brandConfirmed;
  }

  /**
   * Fills the basic fields from remote json data.
   */
  public final void setDataFromRemote(JSONObject obj) {
    // A null object leaves every field unchanged.
    if (obj != null) {
      try {
        // The keys come from NetUtils.decodeString. In org.json, a missing key makes optString
        // return an empty string and optLong return zero, so absent fields overwrite the earlier
        // values instead of keeping them.
        setTitle(obj.optString(NetUtils.decodeString("", "")));
        setBrandId(obj.optLong(NetUtils.decodeString("", "")));
        setBrand(obj.optString(NetUtils.decodeString("", "")));
        setBarcode(obj.optString(NetUtils.decodeString("", "")));
        setImageUrl(obj.optString(NetUtils.decodeString("", "")));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
