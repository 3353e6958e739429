/*
 * Copies each newly selected position into the OneTimeGallery. ScrollSettleThread polls that value
 * to decide when the selection has stopped changing. Losing the selection leaves the stored
 * position as it was.
 */
package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
        private OneTimeGallery gallery;
        
        GallerySelectionListener(OneTimeGallery gallery) {
            
            this.gallery = gallery;
        }
        
        @Override
        public final void onItemSelected(AdapterView<?> parent, View view,
                int position, long id) {
            
            gallery.setPosition(position);
        }
        
        @Override
        public final void onNothingSelected(AdapterView<?> parent) {

        }
        
        
    }
