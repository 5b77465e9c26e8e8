/*
 * Shows two lists of numbers: saved favourites, with the user's own number as the first row, and
 * recently used numbers. Both are filled when the presenter calls showNumbers. Each list is a
 * pair: an ArrayList of InputEvent plus a NumbersAdapter of InfoItem rows, and index i of one must
 * always match row i of the other, because taps and returned results address entries by position.
 * Tapping a row opens an option sheet. The sheet either calls the presenter or starts
 * AddNumberActivity with an action, a "page" and a "param_object". onActivityResult then applies
 * the returned entry to both halves of the matching pair at the same index. The presenter removes
 * rows through removeSavedNumber and removeRecentNumber.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.android.DispatchingAndroidInjector
import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity
import ir.mimelin.android.utils.getColorCompat
import javax.inject.Inject
import app.favorites.FavoriteView
import pk.CreditIncreaseContract
import pk.NumbersAdapter
import app.ui.sheet.OptionListBottomSheet
import app.ui.option.DialogOption
import listitems.InfoItem
import intents.ActivityIntents
import vd.HasFragmentInjector
import user.InputEvent

class NumbersActivity : BaseActivity(), CreditIncreaseContract, HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mPresenter: FavoriteView<CreditIncreaseContract>

    /**
     * The adapters hold display rows, while the two lists below hold the InputEvent behind each
     * row at the same index.
     */
    private var savedAdapter: NumbersAdapter? = null
    private var recentAdapter: NumbersAdapter? = null
    private var savedNumbers = ArrayList<InputEvent>()
    private var recentlyUsedNumbers = ArrayList<InputEvent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_numbers)

        // The presenter is attached before the listeners are set up, so the views exist when it
        // starts calling back.
        mPresenter.onViewAttached(this)
        setupListeners()
    }

    fun setupListeners() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            // ACTION_ADD matches neither edit nor add-recently in AddNumberActivity, so it opens
            // empty, and its result carries no page.
            this.startActivityForResult(
                ActivityIntents.createIntent(this, AddNumberActivity::class.java)
                    .setAction(ACTION_ADD),
                ADD_SAVED_NUMBER
            )

        }
        setupRecyclerViews()
        mPresenter.detachView()
    }

    fun setupRecyclerViews() {
        findViewById<RecyclerView>(R.id.rvSaved).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        savedAdapter = NumbersAdapter(ArrayList(), this)
        findViewById<RecyclerView>(R.id.rvSaved).adapter = savedAdapter

        findViewById<RecyclerView>(R.id.rvRecently).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recentAdapter = NumbersAdapter(ArrayList(), this)
        findViewById<RecyclerView>(R.id.rvRecently).adapter = recentAdapter

        savedAdapter?.setOnItemClickListener(object : NumbersAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // position indexes savedNumbers directly. Row 0 is the user's own entry, so that
                // entry gets the same edit and delete options.
                showSavedOptions(
                    savedNumbers[position], position
                )
            }
        })

        recentAdapter?.setOnItemClickListener(object : NumbersAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                showRecentOptions(recentlyUsedNumbers[position], position)
            }
        })
    }

    fun showRecentOptions(eventData: InputEvent, position: Int) {
        OptionListBottomSheet(this).setListener(object : OptionListBottomSheet.OnItemSelectedListener {
            override fun onItemSelected(viewId: Int) {
                when (viewId) {
                    OPTION_ADD_TO_SAVED ->
                        startActivityForResult(
                            ActivityIntents.createIntent(this@NumbersActivity, AddNumberActivity::class.java)
                                .putExtra("page", position)
                                .putExtra("param_object", eventData)
                                .setAction(ACTION_ADD_RECENTLY),
                            ADD_TO_SAVED_RECENT_NUMBER
                        )
                    OPTION_DELETE -> mPresenter.updateFavoriteState(eventData, position)
                }
            }
        })
            .addItem(
                DialogOption(
                    textColor = R.color.option_text,
                    icon = R.drawable.ic_cross_24,
                    title = R.string.option_add_to_saved,
                    id = OPTION_ADD_TO_SAVED
                )
            )
            .addItem(
                DialogOption(
                    textColor = R.color.cancel_text,
                    iconTint = R.color.cancel_text,
                    icon = R.drawable.ic_bin_18,
                    title = R.string.option_delete,
                    id = OPTION_DELETE
                )
            )
            .show()
    }

    fun showSavedOptions(selected: InputEvent, position: Int) {
        OptionListBottomSheet(this)
            .setListener(object : OptionListBottomSheet.OnItemSelectedListener {
                override fun onItemSelected(viewId: Int) {
                    when (viewId) {
                        OPTION_DELETE -> mPresenter.showPage(selected, position)
                        OPTION_EDIT -> this@NumbersActivity.startActivityForResult(
                            ActivityIntents.createIntent(this@NumbersActivity, AddNumberActivity::class.java)
                                .putExtra("page", position)
                                .putExtra("param_object", selected)
                                .setAction(ACTION_EDIT),
                            EDIT_SAVED_NUMBER
                        )
                    }
                }
            })
            .addItem(
                DialogOption(
                    textColor = R.color.option_text,
                    icon = R.drawable.ic_edit_24,
                    title = R.string.option_edit,
                    id = OPTION_EDIT
                )
            )
            .addItem(
                DialogOption(
                    textColor = R.color.cancel_text,
                    iconTint = R.color.cancel_text,
                    icon = R.drawable.ic_bin_18,
                    title = R.string.option_delete,
                    id = OPTION_DELETE
                )
            )
            .show()
    }

    /**
     * Picks the icon in three steps. First the operator found from the number's prefix, then the
     * stored operatorValue (null treated as ""), and when both give 0, the generic SIM card
     * drawable.
     */
    fun InputEvent.toListItem(): InfoItem {
        // Icon from the number's prefix, else from the stored operator, else a generic one
        var icon = Operator.iconOf(Operator.fromPhoneNumber(phoneNumber))
        if (icon == 0) {
            icon = Operator.iconOf(Operator.fromValue(operatorValue ?: ""))
            if (icon == 0) icon = R.drawable.ic_simcard_24
        }
        val item = InfoItem(
            drawableRes = icon,
            actionIcon = R.drawable.ic_more_24,
            actionIconTint = this@NumbersActivity.getColorCompat(R.color.brand_color),
            subtitle = phoneNumber,
            background = R.color.info_text,
            titleMaxLines = 2,
            layoutType = 2,
            subtitleMaxLines = 1
        )
        // A named entry shows its name as a label with layout 2. An unnamed entry switches to
        // layout 1, overriding the 2 set above.
        if (name != "") {
            item.layoutType = 2
            item.label = name
            item.showLabel = true
        } else {
            item.layoutType = 1
        }
        return item
    }

    override fun androidInjector(): DispatchingAndroidInjector<Fragment> =
        fragmentDispatchingAndroidInjector

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. An OK result without extras shows an error.
        if (resultCode == RESULT_OK) {
            if (data != null && data.extras != null) {
                when (requestCode) {
                    ADD_SAVED_NUMBER -> {
                        val newScheduleResult =
                            data.getSerializableExtra("param_object") as InputEvent?
                        if (newScheduleResult != null) {
                            // Appending to both the list and the adapter keeps their indices
                            // aligned.
                            savedNumbers.add(newScheduleResult)
                            savedAdapter?.addItem(newScheduleResult.toListItem())
                        }
                    }

                    ADD_TO_SAVED_RECENT_NUMBER -> {
                        val newScheduleResult =
                            data.getSerializableExtra("param_object") as InputEvent?
                        val page = data.getIntExtra("page", -1)
                        if (newScheduleResult != null) {
                            if (page != -1) {
                                // The user can still edit the phone in add-recently mode, so the
                                // recent entry goes to the presenter only if the number came back
                                // unchanged. For example, when recent row 3 is saved under a
                                // different number, that row is left as it is. The new entry is
                                // still appended to the saved list.
                                if (newScheduleResult.phoneNumber == recentlyUsedNumbers[page].phoneNumber)
                                    mPresenter.updateFavoriteState(newScheduleResult, page)
                            }
                            savedNumbers.add(newScheduleResult)
                            savedAdapter?.addItem(newScheduleResult.toListItem())
                        }
                    }

                    EDIT_SAVED_NUMBER -> {
                        val result =
                            data.getSerializableExtra("param_object") as InputEvent?
                        val page = data.getIntExtra("page", -1)
                        // An edit returns the page it was opened with, so the entry and its row
                        // are replaced in place. Without a page nothing changes.
                        if (result != null && page != -1) {
                            savedNumbers[page] = result
                            savedAdapter?.updateItem(result.toListItem(), page)
                        }
                    }
                }
            } else {
                showErrorCode(R.string.error_number_action)
            }

        }
    }

    override fun onDestroy() {
        mPresenter.onSubmit()
        super.onDestroy()
    }

    override fun showNumbers(saved: ArrayList<InputEvent>, recently: ArrayList<InputEvent>, userPhone: String) {
        // Both pairs are emptied before the rebuild, so repeated calls do not duplicate rows.
        savedAdapter?.clear()
        recentAdapter?.clear()
        savedNumbers.clear()
        recentlyUsedNumbers.clear()
        val userNumberFavorite = InputEvent(
            phoneNumber = userPhone,
            name = getString(R.string.me)
        )
        // The user's entry goes first in savedNumbers, matching the "me" row added first to the
        // adapter below. Without it, every saved index would be off by one.
        savedNumbers.add(userNumberFavorite)
        savedNumbers.addAll(saved)
        recentlyUsedNumbers.addAll(recently)
        val numbers = arrayListOf<InfoItem>()
        val recentItems = arrayListOf<InfoItem>()
        // The user's own row gets the same prefix icon lookup with the SIM card fallback, but it
        // skips the stored-operator step, since it has no operatorValue.
        var icon = Operator.iconOf(Operator.fromPhoneNumber(userPhone))
        // R.drawable.ic_simcard_24 is the same fallback icon that toListItem uses.
        if (icon == 0) icon = R.drawable.ic_simcard_24
        numbers.add(
            InfoItem(
                drawableRes = icon,
                subtitle = userPhone,
                title = getString(R.string.me),
                background = R.color.info_text,
                titleMaxLines = 2,
                layoutType = 1,
                subtitleMaxLines = 1,
                titleStyle = 2
            )
        )
        saved.forEach {
            numbers.add(it.toListItem())
        }
        savedAdapter?.setItems(numbers)
        // The whole recent card is hidden when there are no recent numbers, and shown again once a
        // later call brings some.
        if (recentlyUsedNumbers.size == 0)
            findViewById<CardView>(R.id.cvRecently).visibility = View.GONE
        else {
            findViewById<CardView>(R.id.cvRecently).visibility = View.VISIBLE
            recently.forEach {
                recentItems.add(it.toListItem())
            }
            recentAdapter?.setItems(recentItems)
        }
    }

    /**
     * Removes the same index from both the list and the adapter, keeping them aligned.
     */
    override fun removeSavedNumber(page: Int) {
        savedNumbers.removeAt(page)
        savedAdapter?.removeItem(page)
    }

    override fun removeRecentNumber(page: Int) {
        recentlyUsedNumbers.removeAt(page)
        recentAdapter?.removeItem(page)
    }

    companion object {
        private const val ACTION_ADD = "action_add"
        private const val ACTION_EDIT = "action_edit"
        private const val ACTION_ADD_RECENTLY = "action_add_recently"

        /**
         * Separate request codes let onActivityResult tell the three ways AddNumberActivity was
         * launched apart.
         */
        private const val ADD_SAVED_NUMBER = 21534
        private const val ADD_TO_SAVED_RECENT_NUMBER = 12486
        private const val EDIT_SAVED_NUMBER = 48654

        /**
         * These ids are passed as DialogOption ids and come back as viewId in the sheet listeners,
         * so each one must stay unique across both sheets.
         */
        private const val OPTION_EDIT = 10100
        private const val OPTION_DELETE = 10110
        private const val OPTION_ADD_TO_SAVED = 13025
    }
}
