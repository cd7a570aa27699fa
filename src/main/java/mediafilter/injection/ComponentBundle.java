package mediafilter.injection;

import app.mediafilter.sdk.PreInjectionErrorHandler;
import app.mediafilter.sdk.ViolationReporter;

public final class ComponentBundle {
   public final EarlyDetectionInstaller installer;
   public final ViolationReporter reporter;
   public final PreInjectionErrorHandler errorHandler;

   /**
    * None of the installer, the reporter and the error handler is null-checked.
    */
   public ComponentBundle(EarlyDetectionInstaller installer, ViolationReporter reporter, PreInjectionErrorHandler errorHandler) {
      this.installer = installer;
      this.reporter = reporter;
      this.errorHandler = errorHandler;
   }
}
