package face.yoga.exercise.massage.skincare.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/** A brand of cosmetics as the server lists it: its id, its name and its second name. */
@Keep
public final class CosmeticBrandVo implements Serializable {

  private final long id;
  private final String brand;
  private final String otherName;

  public CosmeticBrandVo(long id, String brand, String otherName) {
    this.id = id;
    this.brand = brand;
    this.otherName = otherName;
  }

  public final long getId() {
    return id;
  }

  public final String getBrand() {
    return brand;
  }

  public final String getOtherName() {
    return otherName;
  }
}
