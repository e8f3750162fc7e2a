/*
 * Fills a friends list from a database cursor: newView inflates an empty row, and bindView, called
 * with the cursor already on that row's record, copies nick, age, class image, sex and the
 * flag_meet heart into it. The sex column also sets one text colour for the nick, age and sex
 * labels.
 */
package com.app.b;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.psycoquest.R;
import com.app.util.AppUtils;

public class FriendsCursorAdapter extends CursorAdapter{

    private LayoutInflater inflater;
    private Context context;

    public FriendsCursorAdapter(Context context, Cursor c, int flags) {
        
    	super(context, c, flags);
        
        this.context = context;
        
        inflater = LayoutInflater.from(context);
        
    }

    @Override
    public void bindView(View view, Context ctx, Cursor cursor) {
        
    	// getColumnIndexOrThrow throws if the cursor lacks a column, so the query must supply
    	// nick_recipient, age, clazz, sex and flag_meet.
    	String nick = cursor.getString(cursor.getColumnIndexOrThrow("nick_recipient"));
        
        TextView v = (TextView) view.findViewById(R.id.textFriendsNick);
        
        if(v != null){
        	
            v.setText(nick);
            
        }
        
        // Age arrives as text and is joined to the user_age string with a space, so a stored 25
        // shows as "25 " followed by that string.
        String age = cursor.getString(cursor.getColumnIndexOrThrow("age"));
        
        TextView va = (TextView) view.findViewById(R.id.textFriendsAge);
        
        if(va != null){
        	
            va.setText(age + " " + context.getResources().getString(R.string.user_age));
            
        }
        
        int clazz = cursor.getInt(cursor.getColumnIndexOrThrow("clazz"));
        
        ImageView iv = (ImageView) view.findViewById(R.id.imgFriendsClass);
        
        if(iv != null){
        	
        	iv.setImageResource(AppUtils.getRabbitSmallDrawable(clazz));
        	
        }
        
        String sex = cursor.getString(cursor.getColumnIndexOrThrow("sex"));
        
        // Only a stored value of exactly 1 counts as set. Other rows show no image.
        boolean newMess = cursor.getInt(cursor.getColumnIndexOrThrow("flag_meet")) == 1;
        
        if(newMess){
        	
        	ImageView imgNewMess = (ImageView) view.findViewById(R.id.imgFriendsNewMess);
        	
        	// Sex "1" picks hearth_blue; any other value picks hearth_purple.
        	if(sex.equals("1")){
        		
        		imgNewMess.setImageResource(R.drawable.hearth_blue);
        		
        	}else{
        		
        		imgNewMess.setImageResource(R.drawable.hearth_purple);
        		
        	}
        	
        }else{
        	
        	// a reused row may still show the heart of the friend it showed before
        	((ImageView) view.findViewById(R.id.imgFriendsNewMess)).setImageDrawable(null);
        	
        }
        
        TextView vs = (TextView) view.findViewById(R.id.textFriendsSex); 
        
        if(vs != null){
        	
            // "1" gives the male string and #1216B3 on the sex, nick and age labels, and any other
            // value gives the female string and #900189. Both branches set all three colours, so a
            // reused row never keeps the previous friend's colour.
            if(sex.equals("1")){
            	
                vs.setText(ctx.getResources().getString(R.string.user_sex_male));
            
                vs.setTextColor(Color.parseColor("#1216B3"));
                v.setTextColor(Color.parseColor("#1216B3"));
                va.setTextColor(Color.parseColor("#1216B3"));
                
            }else{
            	
                vs.setText(ctx.getResources().getString(R.string.user_sex_female));
                
                vs.setTextColor(Color.parseColor("#900189"));
                v.setTextColor(Color.parseColor("#900189"));
                va.setTextColor(Color.parseColor("#900189"));
                
            }
            
        }
        
    }

    @Override
    public View newView(Context ctx, Cursor c, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; bindView fills it
        // afterwards.
        return inflater.inflate(R.layout.friends_list_view, parent, false);
    }

}
