package com.norbenex.salcompanion;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int sal_widget_background = 0x7f08010f;

    public static int sal_widget_button = 0x7f080110;

    public static int sal_widget_context = 0x7f080111;

    public static int sal_widget_logo = 0x7f080112;
  }

  public static final class id {
    private id() {}

    public static int sal_widget_action = 0x7f0901a7;

    public static int sal_widget_pulse = 0x7f0901a8;

    public static int sal_widget_root = 0x7f0901a9;

    public static int sal_widget_title = 0x7f0901aa;
  }

  public static final class layout {
    private layout() {}

    public static int sal_widget = 0x7f0c007b;
  }

  public static final class string {
    private string() {}

    public static int sal_widget_description = 0x7f12010a;
  }

  public static final class xml {
    private xml() {}

    public static int sal_widget_info = 0x7f150006;
  }
}
