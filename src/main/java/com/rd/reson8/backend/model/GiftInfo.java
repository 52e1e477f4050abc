/*
 * Exposes the liwu_* fields inherited from ConsumeItem under gift-named accessors; instances are
 * built by copying an existing ConsumeItem through the superclass constructor.
 */
package com.rd.reson8.backend.model;

import com.rd.reson8.backend.model.backend.ConsumeItem;

public class GiftInfo extends ConsumeItem {

  public GiftInfo(ConsumeItem consumeItem) {
    super(consumeItem);
  }

  public String getGiftid() {
    return liwu_id;
  }

  public String getGiftName() {
    return liwu_name;
  }

  public String getGiftDes() {
    return liwu_des;
  }

  /**
   * Returns liwu_meizi1, while getGiftCover returns the separate field liwu_meizi2.
   */
  public String getGiftSvga() {
    return liwu_meizi1;
  }


  public String getGiftCover() {
    return liwu_meizi2;
  }


  public int getGiftCount() {
    return liwu_count;
  }


  public double getGiftGold() {
    return liwu_gold;
  }

  public double getGiftmoney() {
    return liwu_money;
  }

  public void setGiftCount(int giftCount){
    liwu_count=giftCount;
  }
}
