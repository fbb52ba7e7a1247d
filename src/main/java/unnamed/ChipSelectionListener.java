package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public interface ChipSelectionListener {
   void onChipsSelected(ChipGroup group, ArrayList selected);
}
