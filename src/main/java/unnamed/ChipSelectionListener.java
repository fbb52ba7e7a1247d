package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/** A ChipGroup's checked-state listener: the material callback hands the checked ids on. */
public interface ChipSelectionListener extends ChipGroup.OnCheckedStateChangeListener {
   void onChipsSelected(ChipGroup group, ArrayList selected);

   @Override
   default void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
      onChipsSelected(group, new ArrayList(checkedIds));
   }
}
