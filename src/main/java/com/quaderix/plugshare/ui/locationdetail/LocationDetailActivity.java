/*
 * Opens the location detail screen and shows a LocationDetailFragment for one location ID. It is
 * reached either from the static start helpers or from a deep link. The start helpers read a
 * remote-config flag on every call and pick between this activity and a separate location detail
 * activity. When this activity starts without the ID extra, it tries Firebase Dynamic Links first,
 * then falls back to the raw intent URI, and handleDeepLink turns the last path segment into an
 * ID. A bad link either closes the screen or replaces the task with the map.
 */
package com.quaderix.plugshare.ui.locationdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.util.Utils;

import org.koin.java.KoinJavaComponent;

/**
 * Encapsulates the Location Detail screen
 */
public class LocationDetailActivity extends AppCompatActivity {

	private static final String TAG = LocationDetailActivity.class.getSimpleName();
	
	/**
	 * Extra key for the integer location ID; onCreate treats its presence as the sign of an in-app
	 * launch rather than a deep link.
	 */
	private static final String KEY_PS_LOCATION_ID = "PS_LOCATION_ID";
	/**
	 * Extra key for an optional action string passed to the fragment; only startWithAction sets
	 * it, so after start() it reads back as null.
	 */
	private static final String KEY_POST_FIRST_LOAD_ACTION = "KEY_POST_FIRST_LOAD_ACTION";

	
	/**
	 * Picks the target activity from the remote-config flag at each call, so a flag change applies
	 * to the next launch. Both branches write the ID under the same name, because the literal used
	 * for the other activity equals KEY_PS_LOCATION_ID.
	 */
	public static void start( final Context context, final int psLocationId ) {
		final Intent intent;
		final boolean isLDV2023Enabled = ( (RemoteConfigProvider) KoinJavaComponent.get( RemoteConfigProvider.class ) ).isLDV2023Enabled();
		if( isLDV2023Enabled ) {
			intent = new Intent( context, com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity.class );
			intent.putExtra( "KEY_PS_LOCATION_ID", psLocationId );
		}
		else {
			intent = new Intent( context, LocationDetailActivity.class );
			intent.putExtra( KEY_PS_LOCATION_ID, psLocationId );
		}
		context.startActivity( intent );
	}
	
	/**
	 * Uses the same routing as start and adds an action for after the first load. The two
	 * activities read that action under different extra names, so each branch writes its own key.
	 */
	public static void startWithAction( final Context context, final int psLocationId, final String psAction ) {
		final Intent intent;
		final boolean isLDV2023Enabled = ( (RemoteConfigProvider) KoinJavaComponent.get( RemoteConfigProvider.class ) ).isLDV2023Enabled();
		if( isLDV2023Enabled ) {
			intent = new Intent( context, com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity.class );
			intent.putExtra( "KEY_PS_LOCATION_ID", psLocationId );
			intent.putExtra( "post_first_load_action", psAction );
		}
		else {
			intent = new Intent( context, LocationDetailActivity.class );
			intent.putExtra( KEY_PS_LOCATION_ID, psLocationId );
			intent.putExtra( KEY_POST_FIRST_LOAD_ACTION, psAction );
		}
		context.startActivity( intent );
	}

	@Override
	protected void onCreate( @Nullable final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_location_detail );
			// An ID extra takes priority over any URI the intent also carries.
			if( getIntent().hasExtra( KEY_PS_LOCATION_ID ) ) {
				final int psLocationId = getIntent().getIntExtra( KEY_PS_LOCATION_ID, 0 );
				final String postFirstLoadAction = getIntent().getStringExtra( KEY_POST_FIRST_LOAD_ACTION );
				BaseApplication.firebaseCrashlytics.log( "Viewing location - " + psLocationId );
				LocationDetailFragment fragment = LocationDetailFragment.newInstance( psLocationId );
				fragment.setPostFirstLoadAction( postFirstLoadAction );
				getSupportFragmentManager()
						.beginTransaction()
						.replace( R.id.content, fragment )
						.commit();
			}
			else if( getIntent().getAction().equals( Intent.ACTION_VIEW ) && getIntent().getData() != null ) {
				Log.d( TAG, "onCreate: launched with deep link" );
				// Both listeners are bound to this activity, so they are dropped if it stops
				// before the dynamic-link task completes.
				FirebaseDynamicLinks.getInstance()
						.getDynamicLink( getIntent() )
						.addOnSuccessListener( this, data -> {
							// Get deep link from result ( may be null if no link is found )
							final Uri deepLink;
							if( data != null ) {
								deepLink = data.getLink();
								Log.d( TAG, "pendingDynamicLinkData = " + deepLink );
							}
							else {
								Log.d( TAG, "pendingDynamicLinkData = null" );
								deepLink = getIntent().getData();
							}
							if( deepLink != null ) {
								handleDeepLink( deepLink );
							}
						} )
						.addOnFailureListener( this, e -> {
							Log.e( TAG, "handleDynamicLink: ", e );
							// If resolution fails, the raw intent URI is still handled as a plain
							// deep link.
							handleDeepLink( getIntent().getData() );
						} );
			}
	}
	
	private void handleDeepLink( final Uri deepLinkUri ) {
		BaseApplication.firebaseCrashlytics.log( "LocationDetailActivity/onCreate: Deep link = " + deepLinkUri.toString() );
		Log.d( TAG, "handleDeepLink: " + deepLinkUri );
		final String lastPathSegment;
		if( ( deepLinkUri.getHost().equals( "www.plugshare.com" ) || deepLinkUri.getHost().equals( "staging.plugshare.com" ) ) && deepLinkUri.getPath().startsWith( "/location/" ) ) {
			lastPathSegment = deepLinkUri.getLastPathSegment();
		}
		else if( deepLinkUri.getHost().equals( "locations" ) ) {
			lastPathSegment = deepLinkUri.getLastPathSegment();
		}
		else {
			// Any other host carries no location ID, so the screen is closed below.
			lastPathSegment = null;
		}

		// No location ID in the link: close the screen,
		// otherwise, try to get the location ID from the path parsing logic above
		if( lastPathSegment == null ) {
			finish();
		}
		else {
			try {
				// A segment such as abc throws here and takes the map branch.
				final int psLocationId = Integer.parseInt( lastPathSegment );
				BaseApplication.firebaseCrashlytics.log( "Viewing location - " + psLocationId );
				LocationDetailFragment fragment = LocationDetailFragment.newInstance( psLocationId );
				getSupportFragmentManager()
						.beginTransaction()
						.replace( R.id.content, fragment )
						.commit();
		
			} catch( NumberFormatException e ) {
				// Not a numeric location ID: open the map instead
				Intent intent = Utils.makeOpenMapIntent();
				// CLEAR_TASK, which needs NEW_TASK, empties the current task, so this screen,
				// still with no fragment, is not left behind the map.
				intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
				startActivity( intent );
			}
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up closes this activity instead of going to a declared parent, so the user returns to
		// whichever screen launched it.
		finish();
		return true;
	}

	/**
	 * The up arrow enabled here is handled by onSupportNavigateUp.
	 */
	public void setupActionBar( Toolbar actionBar ){
		setSupportActionBar( actionBar );
		getSupportActionBar().setDisplayHomeAsUpEnabled( true );
	}
}
