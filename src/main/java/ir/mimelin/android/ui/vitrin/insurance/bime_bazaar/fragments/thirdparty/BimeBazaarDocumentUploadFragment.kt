/*
 * A screen that gathers the required document images and one text value before moving on to
 * delivery options. The hosting activity's `finalizeRequest.imageFields` holds the required fields
 * and is shown as a two-column grid. Tapping a cell hands the field and this fragment to
 * `uploadDocument`; `onDocumentUploaded` stores the returned url in the matching field, redraws
 * the grid and rechecks the submit button. Submit is enabled only when every required field has a
 * url and the text input is not empty. On submit, the input is copied into
 * `finalizeRequest.address` before navigating.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.bime.fragments.BaseBimeFragment
import bime.BimeBazaarDocumentUploadFragmentDirections
import app.databinding.SearchFormBindingBase
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.widget.UploadFileView
import app.bill.LayoutParamsFactory

class BimeBazaarDocumentUploadFragment : BaseBimeFragment() {
    private lateinit var binding: SearchFormBindingBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SearchFormBindingBase.inflate(inflater, container, false).run {
            // `binding` is assigned here, before `onViewCreated` and any later callback read it.
            binding = this
            root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() = with(binding) {
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) { updateSubmitButton() }
        })
        itemList.layoutManager = GridLayoutManager(requireContext(), 2)
        bimeActivity.run {
            // Only the required image fields are asked for, taken from the current transaction or else the saved one
            finalizeRequest.imageFields = transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.imageFields?.filter(ImageField::required) ?: lastTransaction?.transactionDetail?.insuranceDetails?.insuranceInfo?.imageFields?.filter(ImageField::required) ?: emptyList()
            // The adapter receives the same list object as `finalizeRequest.imageFields`, so urls
            // written in `onDocumentUploaded` appear after the adapter is notified.
            itemList.adapter = ImageFieldAdapter(finalizeRequest.imageFields) {
                uploadDocument(it, this@BimeBazaarDocumentUploadFragment)
            }
        }
        submitButton.setOnClickListener {
            bimeActivity.finalizeRequest.address = emailInput.text.toString()
            navigateToDeliveryOptions()
        }
    }

    private fun updateSubmitButton() = with(binding) {
        // Example: with fields A (url set) and B (url null), the button stays off until B's upload
        // returns, even when text is entered; with an empty field list, any text enables it.
        submitButton.isEnabled = bimeActivity.finalizeRequest.imageFields.none { it.required && it.url == null } && !emailInput.text.isNullOrEmpty()
    }

    fun onDocumentUploaded(documentUploadData: FileUploadResponse.Data, field: ImageField?) {
        binding.apply {
            // Matching is by `field`; a null `field` argument matches an entry whose `field` is
            // null. When nothing matches, no url changes, yet the grid still redraws and the
            // button is rechecked.
            bimeActivity.finalizeRequest.imageFields.find { it.field == field?.field }?.url = documentUploadData.url
            itemList.adapter?.notifyDataSetChanged()
        }
        updateSubmitButton()
    }

    private fun navigateToDeliveryOptions() {
        findNavController().navigate(BimeBazaarDocumentUploadFragmentDirections.actionBimeBazaarDocumentUploadFragmentToDeliveryOptionsFragment())
    }

    class ImageFieldAdapter(
        private val imageFields: List<ImageField>,
        private val onUploadClickListener: (ImageField) -> Unit
    ) : RecyclerView.Adapter<ImageFieldAdapter.UploadViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadViewHolder {
            val uploadView = UploadFileView(parent.context)
            return UploadViewHolder(uploadView, onUploadClickListener)
        }

        override fun onBindViewHolder(holder: UploadViewHolder, position: Int) =
            holder.bind(imageFields[position], position)

        override fun getItemCount(): Int = imageFields.size

        // Each field has its own view type, so a holder is only ever reused for the same field.
        override fun getItemViewType(position: Int): Int = position

        class UploadViewHolder(private val uploadView: UploadFileView, private val uploadListener: (ImageField) -> Unit) : RecyclerView.ViewHolder(uploadView) {

            /**
             * The click listener is replaced on each bind, so a tap always reports the field now
             * shown. Even positions get 16f then 8f in the first and third margin arguments, odd
             * positions 8f then 16f.
             */
            fun bind(imageFiled: ImageField, position: Int) {
                uploadView.setListener { uploadListener(imageFiled) }
                // Two columns: the outer side of each cell gets the wider margin
                uploadView.layoutParams = LayoutParamsFactory.createFrame(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent.toFloat(), Gravity.CENTER,
                    if (position % 2 == 0) 16f else 8f, 8f,
                    if (position % 2 == 0) 8f else 16f, 8f
                )
                // A null label or uri leaves the view's previous text or image, which belongs to
                // the same field because holders are never shared across fields.
                imageFiled.label?.let(uploadView::setText)
                imageFiled.uri?.let(uploadView::setImageUri)
            }
        }
    }
}
