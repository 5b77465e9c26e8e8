/*
 * Base screen for picking one InsuranceOption or a date through a tappable field with a title,
 * hints, an optional icon and an action button that runs clearAction. showPicker opens a date
 * picker when isDatePicker holds and reports to dateListener; otherwise it opens a bottom sheet of
 * items, whose choice reaches selectionListener through PickerSelectionListener. Either path
 * enables the action button and writes the choice into the field.
 */
package ui.bime.fragments

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.databinding.TextInputLayoutBinding
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import com.alirezaafkar.sundatepicker.DatePicker
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import common.InsuranceOption
import date.ExpiryDate
import java.util.Calendar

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

	abstract val item: T?

	abstract val clearAction: Function0<Unit>

	abstract val selectionListener: Function1<T, Unit>?

	abstract val dateListener: Function3<Int, Int, Int, Unit>?

	open val isDatePicker: Boolean get() = dateListener != null

	open val enableNext = false

	/**
	 * When false, the preset day passed to the picker is one less than PickerBuilder's day; when
	 * true, it is passed unchanged.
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

		// Only an item with a non-null title prefills the field and enables the button.
		item?.getTitle()?.apply {
			binding.actionButton.isEnabled = true
			binding.textInput.setText(this)
		}

		iconRes?.apply {
			binding.textInput.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), this)?.apply { setBounds(0, 0, 0, 0) }, null, null, null)
		}

		binding.frameLayout.setOnClickListener { showPicker() }
		binding.actionButton.setOnClickListener { clearAction.invoke() }

		// Without a dateListener the picker opens as soon as the view exists; otherwise it waits
		// for a tap on the frame.
		if (dateListener == null) showPicker()
	}

	fun showPicker() {
		if (isDatePicker) {
			val datePicker = PickerBuilder()
			val builder = DatePicker.Builder()
			// The preselected day is moved back by one unless the flag is set
			builder.date(if (zeroBasedMonth) datePicker.day else datePicker.day - 1, datePicker.month, datePicker.year)
			builder.build(object : DateSetListener { override fun onDateSet(id: Int, calendar: Calendar?, day: Int, month: Int, year: Int) {
						// The listener receives year, month and day, the reverse of the order
						// shown in the field.
						dateListener?.invoke(year, month, day)
						binding.actionButton.isEnabled = true
						// Values are written unpadded in day-month-year order, so day 5 of month 7
						// begins as 5-7-.
						binding.textInput.setText("$day-$month-$year")
					} })
					.show(requireActivity().supportFragmentManager, "")
		} else {
			SelectItemBottomSheet(requireActivity(), -1)
					.setTitle(getString(dialogTitleRes ?: R.string.select))
					.setSelectedItemId(item?.getItemId())
					.setSearchable(false)
					.setOnItemSelectedListener(PickerSelectionListener(binding, this))
					.setItems(items)
					.show()
		}
	}

	/**
	 * Maps the sheet's position back into fragment.items, so the sheet must list the items in that
	 * same order.
	 */
	class PickerSelectionListener<T : InsuranceOption>(private val binding: TextInputLayoutBinding, private val fragment: BasePickerFragment<T>) : SelectItemBottomSheet.OnItemSelectedListener {
		override fun onItemSelected(position: Int, id: Int) {
			with(binding) {
				actionButton.isEnabled = true
				fragment.items[position].apply {
					textInput.setText(getTitle())
					fragment.selectionListener?.invoke(this)
				}
			}
		}
	}

	// Supplies the current date used to preselect the date picker
	inner class PickerBuilder : ExpiryDate()
}
