/*
 * Chooses the drawable for an outlet by looking up its reference outlet in the app config for the
 * given connector and power. The key is the reference image's file name with its directory and
 * extension removed. Any lookup that fails falls back to a generic error icon.
 */
package com.brarator.plugshare.common.util;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.data.model.appconfig.ReferenceOutlet;

public class OutletsHelper {

    /**
     * Takes the last "/" segment of the image path and keeps the text before its first dot, for
     * example "img/ccs-type2.png" becomes "ccs-type2" and so outlet_ccs2.
     */
    public static int getDrawableResForOutlet(int connector, int power) {
        ReferenceOutlet referenceOutlet = BaseApplication.appConfig.getOutlet(connector, power);
        String imageName = null;
        if (referenceOutlet != null) {
            String[] dirSeparated = referenceOutlet.getImage().split("/");
            if (dirSeparated != null && dirSeparated.length > 0) {
                // The dot is escaped because split takes a regex; "a.b.png" yields "a", so only
                // the first part of a multi-dot name is used.
                String[] splitUp = dirSeparated[dirSeparated.length - 1].split("\\.");
                if (splitUp != null && splitUp.length > 0) {
                    imageName = splitUp[0];
                }
            }
        }

        if (imageName != null) {
            switch (imageName) {
                case "ccs-type2":
                    return R.drawable.outlet_ccs2;
                // "caravan-mains" and "commando" deliberately resolve to the same drawable.
                case "caravan-mains":
                    return R.drawable.outlet_commando;
                case "type3a":
                    return R.drawable.outlet_type_3a;
                case "commando":
                    return R.drawable.outlet_commando;
                case "roadster":
                    return R.drawable.outlet_tesla_roadster;
                case "nema-1450":
                    return R.drawable.outlet_nema_14_50;
                case "nema-tt30":
                    return R.drawable.outlet_nema_tt_30;
                case "three-phase":
                    return R.drawable.outlet_three_phase_oceania;
                case "ccs":
                    return R.drawable.outlet_sae_combo;
                case "gbt2":
                    return R.drawable.outlet_gbt2;
                case "wall":
                    return R.drawable.outlet_nema_5_20r;
                case "j1772":
                    return R.drawable.outlet_j1772;
                case "tesla":
                    return R.drawable.outlet_tesla;
                case "type2":
                    return R.drawable.outlet_mennekes;
                case "type3":
                    return R.drawable.outlet_type_3;
                case "wall-bs1363":
                    return R.drawable.outlet_type_g;
                case "chademo":
                    return R.drawable.outlet_chademo;
                case "wall-au":
                    return R.drawable.outlet_type_i;
                case "wall-eu":
                    return R.drawable.outlet_euro_plug;
                case "three-phase-eu":
                    return R.drawable.outlet_three_phase_eu;
            }
        }
        // Reached when the config has no matching outlet or when the image name has no case above.
        return R.drawable.ic_baseline_error_outline_24;
    }
}
