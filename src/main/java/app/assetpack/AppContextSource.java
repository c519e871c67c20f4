package app.assetpack;

import android.content.Context;

/** Gives the asset graph its application context. */
public interface AppContextSource {
    Context getContext();
}
