// Stand-in for com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity (play-services-oss-licenses,
// not served here): the same license list as the v1 activity.
package com.google.android.gms.oss.licenses.v2;

public class OssLicensesMenuActivity extends com.google.android.gms.oss.licenses.OssLicensesMenuActivity {
}
