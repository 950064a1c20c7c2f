// Stand-in for XPopup (com.lxj.xpopup): XPopup.Builder collects the options the app sets and hands them to a popup
// (a custom one, a loading spinner, an attach list or an image viewer) shown in a Dialog.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) { info.hasShadowBg = hasShadowBg; return this; }
        public Builder dismissOnTouchOutside(boolean dismiss) { info.dismissOnTouchOutside = dismiss; return this; }
        public Builder dismissOnBackPressed(boolean dismiss) { info.dismissOnBackPressed = dismiss; return this; }
        public Builder autoDismiss(boolean autoDismiss) { info.autoDismiss = autoDismiss; return this; }
        public Builder setPopupCallback(XPopupCallback callback) { info.xPopupCallback = callback; return this; }
        public Builder popupAnimation(PopupAnimation animation) { return this; }
        public Builder popupPosition(PopupPosition position) { return this; }
        public Builder popupType(PopupType type) { return this; }
        /**
         * The anchor view is ignored, so an attach list shows in the middle of the screen rather
         * than next to the view as in the library.
         */
        public Builder atView(View view) { return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }

        public LoadingPopupView asLoading(String title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        /**
         * iconIds are ignored, so only the text rows are shown.
         */
        public BasePopupView asAttachList(final String[] data, int[] iconIds, final OnSelectListener listener) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected void onCreate() {
                    ListView list = new ListView(getContext());
                    list.setBackgroundColor(Color.WHITE);
                    list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (info.autoDismiss) dismiss();
                            if (listener != null) listener.onSelect(position, data[position]);
                        }
                    });
                    addView(list);
                }
            });
        }

        /**
         * srcView is unused. The library animates the viewer from it, while here the image shows
         * in a plain centered dialog and a tap closes it.
         */
        public BasePopupView asImageViewer(ImageView srcView, final Object url, final XPopupImageLoader loader) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected void onCreate() {
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    loader.loadImage(0, url, image);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                    addView(image);
                }
            });
        }
    }
}
