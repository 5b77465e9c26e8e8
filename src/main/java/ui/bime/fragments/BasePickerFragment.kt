package ui.bime.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.databinding.TextInputLayoutBinding
import app.functions.Callback0
import app.functions.Callback1
import app.functions.Callback3
import compat.ColorCompat
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import l3.DatePickerDialog
import n3.ExpiryDate
import tl.InsuranceOption

abstract class BasePickerFragment<T : InsuranceOption> : BaseBimeFragment() {

	@get:StringRes
	abstract val titleRes: Int

	@get:StringRes
	abstract val hintRes: Int

	@get:DrawableRes
	abstract val iconRes: Int?

	@get:StringRes
	abstract val dateHintRes: Int

	@get:StringRes
	abstract val dialogTitleRes: Int?

	abstract val items: ArrayList<T>

	/**
	 * A non-null item with a title fills the field and enables clearing.
	 */
	abstract val item: T?

	abstract val clearAction: Callback0<Unit>

	abstract val selectionListener: Callback1<T, Unit>?

	abstract val dateListener: Callback3<Int, Int, Int, Unit>?

	abstract val isDatePicker: Boolean

	/**
	 * Subclasses set this to skip the one-day shift applied to the preselected date.
	 */
	open var zeroBasedMonth = false

	lateinit var binding: TextInputLayoutBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = TextInputLayoutBinding.inflate(layoutInflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.titleText.text = getString(titleRes)
		binding.textInput.hint = getString(hintRes)
		binding.inputLayout.hint = getString(dateHintRes)

		item?.title?.apply {
			binding.actionButton.isEnabled = true
			binding.textInput.setText(this)
		}

		iconRes?.apply {
			// A null iconRes leaves the field without a leading drawable.
			binding.textInput.setCompoundDrawablesWithIntrinsicBounds(ColorCompat.getDrawable(requireContext(), this)?.apply { setBounds(0, 0, 0, 0) }, null, null, null)
		}

		binding.frameLayout.setOnClickListener { showPicker() }
		binding.actionButton.setOnClickListener { clearAction.invoke() }

		// Fragments with no date listener open the picker as soon as the view exists.
		if (dateListener == null) showPicker()
	}

	fun showPicker() {
		if (isDatePicker) {
			val datePicker = PickerBuilder()
			val builder = DatePickerDialog.Builder()
					.setCancelable(true)
			// The preselected day is moved back by one unless the flag is set
			builder.setInitialDate(datePicker.getYear(), datePicker.getMonth(), if (zeroBasedMonth) datePicker.getDay() else datePicker.getDay() - 1)
			builder.setOnDateSetListener { _, _, year, month, day ->
						dateListener?.invoke(year, month, day)
						binding.actionButton.isEnabled = true
						// The text is written unpadded as day-month-year, using the values the
						// dialog reports.
						binding.textInput.setText("$day-$month-$year")
					}
					.show(requireActivity().supportFragmentManager, "")
		} else {
			// With a null dialogTitleRes, the sheet falls back to R.string.select.
			SelectItemBottomSheet(requireActivity(), -1)
					.setTitle(getString(dialogTitleRes ?: R.string.select))
					.setSelectedItemId(item?.itemId)
					.setSearchable(false)
					.setOnItemSelectedListener(PickerSelectionListener(binding, this))
					.setItems(items)
					.show()
		}
	}

	/**
	 * Fills the field and forwards the option picked from the sheet.
	 */
	class PickerSelectionListener<T : InsuranceOption>(private val binding: TextInputLayoutBinding, private val fragment: BasePickerFragment<T>) : SelectItemBottomSheet.OnItemSelectedListener {
		override fun onItemSelected(position: Int, id: Int) {
			with(binding) {
				actionButton.isEnabled = true
				// The position indexes items, so the sheet must show that same list in that same
				// order.
				fragment.items[position].apply {
					textInput.setText(title)
					fragment.selectionListener?.invoke(this)
				}
			}
		}
	}

	// Supplies the current date used to preselect the date picker
	inner class PickerBuilder : ExpiryDate()
}
