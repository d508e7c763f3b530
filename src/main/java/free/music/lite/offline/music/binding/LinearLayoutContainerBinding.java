package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The binding the mapper creates for common_loading_layout. ActivityLiteLocalSearchBinding types its include with
 * this name and the other screens with LiteLinearLayoutContainerBindingPlaceholder; as a subclass it
 * fits both, since one layout can map to only one class.
 */
public class LinearLayoutContainerBinding extends LiteLinearLayoutContainerBindingPlaceholder {

    public LinearLayoutContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
