/*
 * Builds a product reservation form as a RecyclerView whose rows are form items handed to a
 * FormAdapter. setUp must run after onCreateView, which fills rv. setUp reads the activity-scoped
 * ShopViewModel and, on every product emission, rebuilds the whole row list: spacers, the
 * product's required fields, a delivery radio group, and confirm and cancel buttons. showProvinces
 * and showLocationPicker open province or city pickers that write the chosen name into the
 * matching required field and refresh the adapter. The confirm button checks that every field
 * holds a value, records the courier choice on the product and passes the fields to
 * ShopActivity.applyRequiredFields.
 */
package ir.mimelin.android.ui.shop.fragments.reserve

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import app.shop.product.ProductContract
import app.ui.ext.formatPriceSpannableDefault
import app.viewmodel.ViewModelFactory
import app.shop.adapter.FormAdapter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.adapter.FieldType
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import delivery.DeliveryOption
import product.ShopViewModel

class ProductReserveFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read by the adapter callbacks and the pickers, so none of them
     * may run before the view exists.
     */
    lateinit var rv: RecyclerView

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned only in setUp, so calling showLocationPicker before setUp fails on the unset
     * lateinit.
     */
    private lateinit var mViewModel: ProductContract

    /**
     * Builds the view in code instead of inflating a layout, and keeps the returned RecyclerView
     * in rv.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): RecyclerView {
        return RecyclerView(requireContext()).apply {
            background = ContextCompat.getDrawable(context, R.color.bg_toolbar_blue)
            rv = this
        }
    }


    override fun setUp(view: View) {

        // Scoped to the activity rather than this fragment, so this form sees the same
        // ShopViewModel instance as every other user of the activity's scope.
        mViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ShopViewModel::class.java]

        rv.layoutManager = LinearLayoutManager(view.context)

        // One list object lives across emissions; each emission clears and refills it before the
        // new adapter receives it.
        val list = arrayListOf<Product.RequiredField>()

        // launchWhenStarted suspends collection while the view lifecycle is below STARTED and
        // cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mViewModel.products.collect { product ->

                list.clear()

                list.add(Product.FormField(type = FieldType.Space.value, spacing = 8f))
                list.add(Product.FormField(type = FieldType.Space.value, spacing = 8f))

                // The header, divider and field rows appear only when the product needs input; a
                // product with no required fields goes straight to the delivery section.
                if (product.requiredFields.isNotEmpty()) {

                    list.add(
                            Product.FormField(
                                    type = FieldType.Header.value,
                                    title = "اطلاعات ارسال",
                                    description = "لطفا اطلاعات خود را تکمیل کنید"
                            )
                    )
                    list.add(Product.FormField(type = FieldType.Space.value, spacing = 16f))
                    list.add(Product.FormField(type = FieldType.Divider.value))

                    list.add(Product.FormField(type = FieldType.Space.value, spacing = 8f))

                    // Each required field object itself goes into the list, followed by a 16f
                    // spacer, so a value written into that object shows in its row after a
                    // refresh.
                    product.requiredFields.forEach {
                        list.add(it)
                        list.add(Product.FormField(type = FieldType.Space.value, spacing = 16f))
                    }
                }

                list.add(Product.FormField(type = FieldType.Divider.value))

                val deliveryList = arrayListOf<Product.Option>()

                // Courier is added before postal, and the confirm handler relies on this order by
                // treating index 0 as courier.
                if (product.hasCourierDelivery == true) {
                    // A null price shows as 0; otherwise the value is divided by 10 with integer
                    // division before formatting, so 250000 shows as 25000 and 12345 as 1234.
                    val price = (product.courierDeliveryPrice?.toLong()?.div(10) ?: 0L)
                    deliveryList.add(
                            Product.Option(
                                    title = String.format(
                                            "%s\t\t(%s)",
                                            "ارسال با پیک (مخصوص تهران)",
                                            price.toString().formatPriceSpannableDefault()
                                    )
                            )
                    )
                }

                if (product.hasPostalDelivery == true) {
                    val price = (product.postalDeliveryPrice?.toLong()?.div(10) ?: 0L)
                    deliveryList.add(
                            Product.Option(
                                    title = String.format(
                                            "%s\t\t(%s)",
                                            "پست پیشتاز",
                                            price.toString().formatPriceSpannableDefault()
                                    )
                            )
                    )
                }

                // Built even when deliveryList is empty, so the confirm handler can always inspect
                // it; it joins the rows only when at least one delivery flag is true.
                val radioGroup = Product.FormField(
                        type = FieldType.RadioGroup.value,
                        title = "روش ارسال",
                        options = deliveryList
                )

                if (product.hasPostalDelivery == true || product.hasCourierDelivery == true) {

                    list.add(
                            Product.FormField(
                                    type = FieldType.Header.value,
                                    title = "شیوه ارسال محصول",
                                    description = "لطفا یکی از روش‌های زیر را انتخاب کنید",
                                    iconRes = R.drawable.ic_arrie
                            )
                    )

                    list.add(radioGroup)

                    list.add(Product.FormField(type = FieldType.Space.value, spacing = 8f))
                    list.add(Product.FormField(type = FieldType.Divider.value))
                }

                list.add(Product.FormField(type = FieldType.Space.value, spacing = 16f))
                list.add(Product.FormField(type = FieldType.ConfirmButton.value))
                list.add(Product.FormField(type = FieldType.CancelButton.value))
                list.add(Product.FormField(type = FieldType.Space.value))

                // A fresh adapter is built on every emission, and its callbacks capture this
                // emission's product and radioGroup. On IME next, the listener unchecks the
                // current row and checks position + 1, which may be a spacer or divider.
                rv.adapter = FormAdapter(
                        mList = list,
                        editorActionListener = { actionId, position ->
                            // Move the focus on to the next field
                            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                (rv.adapter as? FormAdapter)?.uncheckItem(position)
                                (rv.adapter as? FormAdapter)?.checkItem(position + 1)
                            }
                        },
                        onItemCheckListener = {
                            when (val fieldType = it.type?.let { type -> FieldType.fromValue(type) }) {
                                // Both location types go through ShopActivity.showReserveProducts
                                // with an empty province list and this fragment as the target.
                                FieldType.City, FieldType.Province -> {
                                    (requireActivity() as ShopActivity).showReserveProducts(
                                            provinces = emptyList(),
                                            productReserveFragment = this@ProductReserveFragment,
                                            viewType = fieldType
                                    )
                                }
                                FieldType.ConfirmButton -> {

                                    // The radio group counts as a field only when it has options.
                                    // Otherwise null sits at index 0 and the emptiness test skips
                                    // it, because field?.values on null yields null and neither
                                    // comparison is true.
                                    val radio = if (!radioGroup.options.isNullOrEmpty()) radioGroup else null

                                    val fields = arrayListOf<Product.RequiredField?>(radio).apply { addAll(product.requiredFields) }

                                    // A field fails when its values list is empty or its first
                                    // value is an empty string; values ["", "x"] fail, while ["x",
                                    // ""] pass. The title of the first failing field goes into the
                                    // message.
                                    val isFieldEmpty = fields.firstOrNull { field ->
                                        field?.values?.isEmpty() == true || field?.values?.firstOrNull()?.isEmpty() == true
                                    }

                                    if (isFieldEmpty != null) {
                                        showNotFound(String.format("لطفا اطلاعات مربوط به %s را تکمیل نمایید", isFieldEmpty.title))
                                        return@FormAdapter
                                    }

                                    if (product.requiredFields.all { field -> field.values.isNotEmpty() }) {

                                        // isCourier is written only when courier delivery is
                                        // offered; with postal delivery alone, the product keeps
                                        // whatever value it already had.
                                        if (product.hasCourierDelivery == true) {
                                            // This is null when no option is selected. Then the
                                            // order goes by post.
                                            val courierOptionIndex = radioGroup.options.withIndex().firstOrNull { option ->
                                                option.value.isSelected
                                            }?.index

                                            // Courier option is added first. The product carries the choice,
                                            // which ShopActivity.applyRequiredFields copies into the order.
                                            product.isCourier = courierOptionIndex == 0
                                        }

                                        (requireActivity() as ShopActivity).applyRequiredFields(product.requiredFields)
                                        return@FormAdapter
                                    }

                                }
                                // Cancel leaves the form with navigateUp and runs no validation.
                                FieldType.CancelButton -> findNavController().navigateUp()
                                else -> {
                                    // ignore
                                }
                            }

                        }
                )
            }

        }
    }

    /** ShopActivity's name for showLocationPicker (the provinces arrived). */
    fun showProvinces(provinces: List<DeliveryOption>, viewType: FieldType) = showLocationPicker(ArrayList(provinces), viewType)

    /**
     * viewType selects the picker: Province or City opens a SelectItemBottomSheet, and any other
     * type opens nothing. The chosen name replaces the values of the first required field whose
     * type equals viewType.value, looked up in the current products value rather than in the
     * product captured by the adapter.
     */
    fun showLocationPicker(mProvinceList: ArrayList<DeliveryOption>, viewType: FieldType) {


        if (viewType == FieldType.Province) {
            // The sheet lists mProvinceList directly, so which is an index into that list.
            SelectItemBottomSheet(requireContext(), 1, true)
                    .setItems(mProvinceList)
                    .setTitle(requireContext().getString(R.string.select_province))
                    .setOnItemSelectedListener(object : SelectItemBottomSheet.OnItemSelectedListener {
                        override fun onItemSelected(which: Int, id: Int) {

                            mViewModel.products.value.requiredFields.firstOrNull { radioField ->
                                radioField.type == viewType.value
                            }?.apply {
                                // values is cleared before the name is read, so a province with a
                                // null name leaves the field empty and skips the refresh.
                                values.clear()
                                mProvinceList[which].name?.let {
                                    values.add(it)
                                    // notifyDataSetChanged redraws every row so the form shows the
                                    // new value.
                                    rv?.adapter?.notifyDataSetChanged()
                                }
                            }

                        }
                    }).show()
        }

        if (viewType == FieldType.City) {

            val province = mViewModel.products.value.requiredFields.find { radioField ->
                radioField.type == FieldType.Province.value
            }

            // The city picker depends on the province: without a province value, the string
            // resource goes to setPosition and no sheet opens.
            if (province == null || province.values.isNullOrEmpty()) {
                setPosition(R.string.you_should_set_province)
                return
            }

            // Cities come from the mProvinceList entry whose name equals the first province value.
            // With no match or null cities, the method returns without any message.
            val selectedCities = mProvinceList.find { it.name == province.values[0] }?.cities
                    ?: return

            SelectItemBottomSheet(requireContext(), 1, true)
                    .setItems(selectedCities)
                    .setTitle(requireContext().getString(R.string.select_city))
                    .setOnItemSelectedListener(object : SelectItemBottomSheet.OnItemSelectedListener {
                        override fun onItemSelected(which: Int, id: Int) {

                            mViewModel.products.value.requiredFields.firstOrNull { radioField ->
                                radioField.type == viewType.value
                            }?.apply {
                                // Unlike the province branch, the refresh here runs even when the
                                // city name is null and the field is left empty.
                                selectedCities[which].let {
                                    values.clear()
                                    it.name?.let { it1 -> values.add(it1) }
                                    rv?.adapter?.notifyDataSetChanged()
                                }
                            }

                        }
                    }).show()
        }
    }
}
