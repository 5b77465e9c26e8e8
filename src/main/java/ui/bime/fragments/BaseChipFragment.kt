/*
 * Shows a title and a group of chips built from the subclass's values, checking the chip whose
 * value matches selectedValue. The view is inflated in onCreateView and filled in onViewCreated,
 * where chips are added in a posted block once the group has been measured. Checking a chip
 * enables the action button and passes that chip's ValueName to selectionListener, while tapping
 * the button runs clearAction.
 */
package ui.bime.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.databinding.ChipButtonBinding
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.widgets.CustomChip
import ir.mimelin.android.utils.dpToPxInt

abstract class BaseChipFragment : BaseBimeFragment() {

	@get:StringRes
	abstract val titleRes: Int

	abstract val values: ArrayList<ValueName>

	abstract val selectedValue: ValueName?

	abstract val columnCount: Int

	abstract val selectionListener: Function1<ValueName, Unit>

	abstract val clearAction: Function0<Unit>

	lateinit var binding: ChipButtonBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = ChipButtonBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.chipGroup.removeAllViews()
		binding.labelText.text = getString(titleRes)

		// Chip widths depend on the measured group width, so they are added after layout
		binding.chipGroup.post {
			values.forEach { value ->
				val width = binding.chipGroup.measuredWidth / columnCount - binding.chipGroup.chipSpacingHorizontal
				val chip = CustomChip(requireContext())
				chip.valueName = value
				// The match is on the value field, not on object identity.
				chip.isChecked = selectedValue?.value == value.value
				binding.chipGroup.addView(
					chip,
					FrameLayout.LayoutParams(
						width,
						dpToPxInt(56),
						Gravity.CENTER
					)
				)
			}
		}
		binding.chipGroup.setOnCheckedChangeListener { _, checkedId ->
			binding.actionButton.isEnabled = checkedId != View.NO_ID
			val checkedChip = binding.chipGroup.findViewById<CustomChip>(checkedId)
			checkedChip?.valueName?.apply { selectionListener.invoke(this) }
		}
		binding.actionButton.setOnClickListener { clearAction.invoke() }
	}
}
