package base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets; the sheet behaviour comes from BottomSheetDialogFragment.
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
