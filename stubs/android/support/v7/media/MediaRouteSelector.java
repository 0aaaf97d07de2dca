// Stand-in for the support library's mediarouter-v7 MediaRouteSelector (not served by any
// registry here): the set of control categories a route must offer to be of interest.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector {
    private final List<String> mControlCategories;

    private MediaRouteSelector(List<String> controlCategories) {
        mControlCategories = new ArrayList<>(controlCategories);
    }

    public boolean hasControlCategory(String category) {
        return mControlCategories.contains(category);
    }

    public static final class Builder {
        private final List<String> mControlCategories = new ArrayList<>();

        public Builder addControlCategory(String category) {
            if (!mControlCategories.contains(category)) {
                mControlCategories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(mControlCategories);
        }
    }
}
