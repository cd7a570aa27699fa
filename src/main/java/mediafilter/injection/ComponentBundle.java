package mediafilter.injection;

import app.mediafilter.sdk.PreInjectionErrorHandler;
import app.mediafilter.sdk.ViolationReporter;

public final class ComponentBundle {
   public final EarlyDetectionInstaller primary;
   public final ViolationReporter secondary;
   public final PreInjectionErrorHandler tertiary;

   /**
    * primary holds the installer, secondary the reporter and tertiary the error handler; none is
    * null-checked.
    */
   public ComponentBundle(EarlyDetectionInstaller installer, ViolationReporter reporter, PreInjectionErrorHandler errorHandler) {
      this.primary = installer;
      this.secondary = reporter;
      this.tertiary = errorHandler;
   }
}
