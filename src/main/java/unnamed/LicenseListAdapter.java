package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class LicenseListAdapter extends BaseAdapter {
  public ArrayList items;
  public int itemLayoutRes;
  public int licenseLayoutRes;
  
  public int getCount() {
    return this.items.size();
  }
  
  public Object getItem(int paramInt) {
    return this.items.get(paramInt);
  }
  
  public long getItemId(int paramInt) {
    // The position doubles as the id, so ids follow list order.
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    LicenseViewHolder licenselistentry;
    AttributionEntry attributionlist = (AttributionEntry) this.items.get(paramInt);
    // A recycled view always carries a holder, because a new view is tagged only after all three
    // required views are found.
    if (paramView != null) {
      licenselistentry = (LicenseViewHolder)paramView.getTag();
    }else{
      paramView = LayoutInflater.from(paramViewGroup.getContext()).inflate(this.itemLayoutRes, paramViewGroup, false);
      licenselistentry = new LicenseViewHolder();
      licenselistentry.nameView = (TextView)paramView.findViewById(R.id.name);
      licenselistentry.noticesView = (TextView)paramView.findViewById(
	      R.id.copyrightNotices);
      licenselistentry.licensesLayout = (ViewGroup)paramView.findViewById(
	      R.id.licensesLayout);
      if (licenselistentry.nameView != null && licenselistentry.noticesView != null && licenselistentry.licensesLayout != null) {
	paramView.setTag(licenselistentry);
      }else{
	Log2.logWarning("Item layout must contain all of the following required views:\n  - TextView with android:id=\"@+id/name\"\n  - TextView with android:id=\"@+id/copyrightNotices\"\n  - ViewGroup descendant with android:id=\"@+id/licensesLayout\"");
	return null;
      }
    }
    licenselistentry.nameView.setText(attributionlist.name);
    TextView textView = licenselistentry.noticesView;
    // Each notice gets a leading newline and the first one is dropped later: notices [A, B] build
    // "\nA\nB" and show "A\nB"; no notices show an empty string.
    StringBuilder stringBuilder = new StringBuilder();
    Iterator<String> iterator = attributionlist.copyrightNotices.iterator();
    while (true) {
      if (!iterator.hasNext()) {
	textView.setText(stringBuilder.toString().replaceFirst("\n", ""));
	// License views left over from a recycled row are removed before the current entry's are
	// added.
	licenselistentry.licensesLayout.removeAllViews();
	Iterator<KeyPair> iterator1 = attributionlist.licenses.iterator();
	while (true) {
	  if (!iterator1.hasNext()) {
	    paramView.setOnClickListener(new ClickListener(this, attributionlist, paramViewGroup, (byte) 1));
	    return paramView;
	  }
	  KeyPair spdxlicense = iterator1.next();
	  Context context = paramViewGroup.getContext();
	  ViewGroup viewgroup = licenselistentry.licensesLayout;
	  View licenseInfo = LayoutInflater.from(context).inflate(
		  this.licenseLayoutRes, viewgroup, false);
	  // textView is reused here for each license view's label.
	  textView = (TextView)licenseInfo.findViewById(R.id.licenseInfo);
	  if (textView == null) {
	    Log2.logWarning("LicenseInfo layout does not contain a required TextView with android:id=\"@+id/licenseInfo\"");
	    return null;
	  }
	  // The license view shows the pair's first value and gets its own click listener.
	  textView.setText(spdxlicense.first);
	  textView.setOnClickListener(new ClickListener(this, spdxlicense, context, (byte) 2));
	  viewgroup.addView(licenseInfo);
	}
      }
      String str = iterator.next();
      stringBuilder.append("\n");
      stringBuilder.append(str);
    }
  }
  
}
