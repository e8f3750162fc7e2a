/*
 * Static helpers shared by the screens: three lookup tables keyed by trait number 1 to 17, four
 * mappings from a class id to a drawable or string resource, typed reads and writes of a private
 * preferences file, and a connectivity check with a matching alert dialog. The four class-id
 * mappings use one order (0 social, 1 adventurer, 2 passionate, 3 traditionalist, 4 rebel,
 * anything else spiritual), so an id gives the same class in each. getPreference and setPreference
 * share the file name and key strings and must be changed together.
 */
package com.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.psycoquest.R;

import java.util.HashMap;

public class AppUtils {
	/**
	 * Trait number to the view id of that trait's text on the own-profile screen; the keys 1 to 17
	 * match those of friendProfilePsiIds and psiTraitNames, so one number finds both the view and
	 * the trait's name.
	 */
	public static final HashMap<Integer, Integer> myProfilePsiIds;
	public static final HashMap<Integer, Integer> friendProfilePsiIds;
	public static final HashMap<Integer, String> psiTraitNames;
	
	static{
		myProfilePsiIds = new HashMap<Integer, Integer>();
		myProfilePsiIds.put(1, R.id.textMyProfilePsi_1);
		myProfilePsiIds.put(2, R.id.textMyProfilePsi_2);
		myProfilePsiIds.put(3, R.id.textMyProfilePsi_3);
		myProfilePsiIds.put(4, R.id.textMyProfilePsi_4);
		myProfilePsiIds.put(5, R.id.textMyProfilePsi_5);
		myProfilePsiIds.put(6, R.id.textMyProfilePsi_6);
		myProfilePsiIds.put(7, R.id.textMyProfilePsi_7);
		myProfilePsiIds.put(8, R.id.textMyProfilePsi_8);
		myProfilePsiIds.put(9, R.id.textMyProfilePsi_9);
		myProfilePsiIds.put(10, R.id.textMyProfilePsi_10);
		myProfilePsiIds.put(11, R.id.textMyProfilePsi_11);
		myProfilePsiIds.put(12, R.id.textMyProfilePsi_12);
		myProfilePsiIds.put(13, R.id.textMyProfilePsi_13);
		myProfilePsiIds.put(14, R.id.textMyProfilePsi_14);
		myProfilePsiIds.put(15, R.id.textMyProfilePsi_15);
		myProfilePsiIds.put(16, R.id.textMyProfilePsi_16);
		myProfilePsiIds.put(17, R.id.textMyProfilePsi_17);
		
		friendProfilePsiIds = new HashMap<Integer, Integer>();
		friendProfilePsiIds.put(1, R.id.textFriendDetailPsi_1);
		friendProfilePsiIds.put(2, R.id.textFriendDetailPsi_2);
		friendProfilePsiIds.put(3, R.id.textFriendDetailPsi_3);
		friendProfilePsiIds.put(4, R.id.textFriendDetailPsi_4);
		friendProfilePsiIds.put(5, R.id.textFriendDetailPsi_5);
		friendProfilePsiIds.put(6, R.id.textFriendDetailPsi_6);
		friendProfilePsiIds.put(7, R.id.textFriendDetailPsi_7);
		friendProfilePsiIds.put(8, R.id.textFriendDetailPsi_8);
		friendProfilePsiIds.put(9, R.id.textFriendDetailPsi_9);
		friendProfilePsiIds.put(10, R.id.textFriendDetailPsi_10);
		friendProfilePsiIds.put(11, R.id.textFriendDetailPsi_11);
		friendProfilePsiIds.put(12, R.id.textFriendDetailPsi_12);
		friendProfilePsiIds.put(13, R.id.textFriendDetailPsi_13);
		friendProfilePsiIds.put(14, R.id.textFriendDetailPsi_14);
		friendProfilePsiIds.put(15, R.id.textFriendDetailPsi_15);
		friendProfilePsiIds.put(16, R.id.textFriendDetailPsi_16);
		friendProfilePsiIds.put(17, R.id.textFriendDetailPsi_17);
		
		// Trait names are literal text rather than string resources, so they do not change with
		// the device language.
		psiTraitNames = new HashMap<Integer, String>();
		psiTraitNames.put(1, "estroverso");
		psiTraitNames.put(2, "assertivo");
		psiTraitNames.put(3, "razionale");
		psiTraitNames.put(4, "empatico");
		psiTraitNames.put(5, "realista");
		psiTraitNames.put(6, "conformista");
		psiTraitNames.put(7, "autostima");
		psiTraitNames.put(8, "attivo");
		psiTraitNames.put(9, "coraggioso");
		psiTraitNames.put(10, "sincero");
		psiTraitNames.put(11, "ansioso");
		psiTraitNames.put(12, "ottimista");
		psiTraitNames.put(13, "altruista");
		psiTraitNames.put(14, "ambizioso");
		psiTraitNames.put(15, "vanitoso");
		psiTraitNames.put(16, "permaloso");
		psiTraitNames.put(17, "invidioso");
	}
	
	/**
	 * Returns the full-size picture for a class id; ids outside 0 to 4, negatives included, fall
	 * through to the spiritual picture, e.g. 7 gives rabbit_spir.
	 */
	public static int getRabbitDrawable(long id) {
		int image;
		if(id == 0)
			image = R.drawable.rabbit_soc;
		else if(id == 1)
			image = R.drawable.rabbit_adv;
		else if(id == 2)
			image = R.drawable.rabbit_pass;
		else if(id == 3)
			image = R.drawable.rabbit_trad;
		else if(id == 4)
			image = R.drawable.rabbit_reb;
		else
			image = R.drawable.rabbit_spir;
		
		return image;
	}
	
	/**
	 * The runtime type of the result depends on the key: a String for user_email and reg_id, an
	 * Integer for the three int keys, so callers cast to match. Any other key returns the empty
	 * String rather than null, and a null key throws NullPointerException.
	 */
	public static Object getPreference(Context context, String key) {			
		SharedPreferences settings = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);			
		// Integer.MIN_VALUE marks an int that was never stored, so a caller can tell it apart from
		// a real value; db_version instead defaults to 1.
		int app_version_default = Integer.MIN_VALUE;
		int refresh_friends_listview_default = Integer.MIN_VALUE;
		int db_version_default = 1;
		
		if(key.equals("user_email")) {
			return settings.getString("user_email", "");
		}
		if(key.equals("reg_id")) {
			return settings.getString("reg_id", "");
		}
		if(key.equals("app_version")) {
			return settings.getInt("app_version", app_version_default);
		}
		if(key.equals("refresh_friends_listview")) {
			return settings.getInt("refresh_friends_listview", refresh_friends_listview_default);
		}
		if(key.equals("db_version")) {
			return settings.getInt("db_version", db_version_default);
		}
			
		return "";
	}
	
	/**
	 * Shows a one-button alert over the given context, normally an Activity; the title is a fixed
	 * literal while the message comes from resources.
	 */
	public static void showNoInternetDialog(Context context) {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle("CONNETTITI AD INTERNET")
	       .setMessage(context.getResources().getString(R.string.app_internet_off))
	       .setPositiveButton("Ok", new DismissDialogListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * True only when there is an active network and it reports connected; no active network (null)
	 * or one still connecting gives false.
	 */
	public static boolean isInternetConnected(Activity current_activity) {
		boolean result = false;
		
		ConnectivityManager cm =
	        (ConnectivityManager)current_activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Writes one value under one of the five known keys and commits synchronously, returning
	 * commit's result. The value must match the key's type, a String for user_email and reg_id and
	 * an Integer for the others, or the cast throws ClassCastException; a null Integer fails when
	 * unboxed. An unknown key writes nothing, yet the empty commit still runs and its result is
	 * returned.
	 */
	public static boolean setPreference(Context context, Object key, Object value) {
		boolean result = false;
		SharedPreferences settings = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if(key.equals("user_email")) 
			editor.putString("user_email", (String)value);
		if(key.equals("reg_id")) 
			editor.putString("reg_id", (String)value);
		if(key.equals("app_version")) 
			editor.putInt("app_version", (Integer)value);
		if(key.equals("refresh_friends_listview")) 
			editor.putInt("refresh_friends_listview", (Integer)value);
		if(key.equals("db_version")) 
			editor.putInt("db_version", (Integer)value);
		result = editor.commit();
		
		return result;
	}
	
	/**
	 * String resource of the full class name, in the same id order as getRabbitDrawable; any id
	 * other than 0 to 4 gives the spiritual name.
	 */
	public static int getClassNameRes(long id) {
		int res;
		if(id == 0)
			res = R.string.reg_classes_social;
		else if(id == 1)
			res = R.string.reg_classes_adventurer;
		else if(id == 2)
			res = R.string.reg_classes_passionate;
		else if(id == 3)
			res = R.string.reg_classes_traditionalist;
		else if(id == 4)
			res = R.string.reg_classes_rebel;
		else
			res = R.string.reg_classes_spiritual;
		
		return res;
	}
	
	/**
	 * Short form of the class name, with the same id order and the same spiritual fallback.
	 */
	public static int getClassShortNameRes(long id) {
		int res;
		if(id == 0)
			res = R.string.reg_classes_short_social;
		else if(id == 1)
			res = R.string.reg_classes_short_adventurer;
		else if(id == 2)
			res = R.string.reg_classes_short_passionate;
		else if(id == 3)
			res = R.string.reg_classes_short_traditionalist;
		else if(id == 4)
			res = R.string.reg_classes_short_rebel;
		else
			res = R.string.reg_classes_short_spiritual;
		
		return res;
	}
	
	/**
	 * Small version of getRabbitDrawable's picture for the same id, e.g. 1 gives rabbit_adv_small;
	 * unmatched ids give rabbit_spir_small.
	 */
	public static int getRabbitSmallDrawable(long id) {
		int image;
		if(id == 0)
			image = R.drawable.rabbit_soc_small;
		else if(id == 1)
			image = R.drawable.rabbit_adv_small;
		else if(id == 2)
			image = R.drawable.rabbit_pass_small;
		else if(id == 3)
			image = R.drawable.rabbit_trad_small;
		else if(id == 4)
			image = R.drawable.rabbit_reb_small;
		else
			image = R.drawable.rabbit_spir_small;
		
		return image;
	}

}
