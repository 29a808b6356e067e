/*
 * Broadcast receiver that reloads the first page of 10 favorites for the Myfavo screen's userName
 * whenever its broadcast arrives, ignoring the intent contents.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavoriteRefreshReceiver extends BroadcastReceiver
    {

        final Myfavo favorite;

        FavoriteRefreshReceiver(Myfavo favorite)
        {
            super();
            this.favorite = favorite;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            favorite.loadFavorites(0, 10, favorite.userName);
        }
    }
