package com.umeng.message.push;

public final class R {

  private R() {}

  public static final class id {

    public static final int notification_bar_image = 0x7F080095;
    public static final int notification_large_icon1 = 0x7F080096;
    public static final int notification_large_icon2 = 0x7F080097;
    public static final int notification_text = 0x7F08009A;
    public static final int notification_title = 0x7F08009B;
    public static final int upush_notification1 = 0x7F080105;
    public static final int upush_notification2 = 0x7F080106;

    private id() {}
  }

  public static final class layout {

    public static final int upush_bar_image_notification = 0x7F0B0044;
    public static final int upush_notification = 0x7F0B0045;

    private layout() {}
  }

  public static final class style {

    public static final int UPushNotifyActivity = 0x7F0E011F;

    private style() {}
  }

  public static final class xml {

    public static final int network_security_config = 0x7F100005;

    private xml() {}
  }
}
