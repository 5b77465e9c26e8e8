/*
 * Hosts a three-tab screen for the user's cards, their gold items and a money transfer form, built
 * on BaseTabedActivity's ui. onCreate attaches a hidden two-button mini menu for adding a card or
 * a sheba. The menu is anchored to the main floating button, and fabToggle flips the button's
 * expanded state. Intent extras set the title and the start tab, and a "widget_click" action can
 * also scroll the cards tab to one card. Results from the add screens come back through
 * onActivityResult, which reloads the cards fragment.
 */
package ir.mimelin.android.ui.vitrin.cards

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.ui.debit.CardStates
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.android.DispatchingAndroidInjector
import app.debitcard.ui.DebitCardListFragment
import injection.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseTabedActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.utils.EmitExpandableTransformationBehavior
import ir.mimelin.android.widget.MyItemsCardView
import javax.inject.Inject
import app.base.view.BaseView
import org.jetbrains.anko.intentFor
import app.presenter7.PresenterProvider
import splitties.dimensions.dip
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view

class CardsListActivity : BaseTabedActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    override fun fragmentInjector() = fragmentDispatchingAndroidInjector



    @Inject
    lateinit var mPresenter: PresenterProvider<BaseView>

    /**
     * Both fragments are kept as fields so onActivityResult and selectMyItemsTab can reach them
     * after they are added as tabs 0 and 1.
     */
    private val cardsFragment: CardStates = CardStates.create()
    private val myItemsFragment = MyItemsFragment.create(myItem = MyItemsCardView.MyItem.MY_CARDS)

    // Toggles the expanded state of the floating button and mirrors it as activated
    private val fabToggle: (FloatingActionButton, Int) -> Unit = { fab, _ ->
        fab.setExpanded(!fab.isExpanded)
        fab.isActivated = fab.isExpanded
    }


    /**
     * Hands fabToggle to BaseTabedActivity as its tab action. The Int argument is ignored.
     */
    override fun createTabAction() = fabToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is set before any views or tabs are built.
        setPresenter(mPresenter)

        // The root must be a CoordinatorLayout, since the menu below needs anchoring and a
        // behavior, or this cast throws.
        with(ui.root as CoordinatorLayout) {

            // Starts INVISIBLE, and nothing in this file shows it, so its visibility is left to
            // the behavior attached below.
            fabMenu = verticalLayout {
                dip(8).let { setPadding(it, it, it, it) }
                visibility = View.INVISIBLE

                fabCard = view<FloatingActionButton> {
                    // Both mini buttons have their elevation removed. elevation and translationZ
                    // exist only from Lollipop, hence the version check.
                    compatElevation = 0f
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        translationZ = 0f
                        elevation = 0f
                    }
                    setImageResource(R.drawable.ic_add_card)
                    size = FloatingActionButton.SIZE_MINI
                }

                fabSheba = view<FloatingActionButton> {
                    compatElevation = 0f
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        translationZ = 0f
                        elevation = 0f
                    }
                    setImageResource(R.drawable.ic_add_sheba)
                    size = FloatingActionButton.SIZE_MINI
                }


                // The listeners are set here, while both buttons are freshly built, and before the
                // rows that hold them are added.
                fabCard.setOnClickListener { onCardFabClicked(it) }

                fabSheba.setOnClickListener { onShebaFabClicked(it) }


                // Each row is a horizontal LinearLayout holding a mini button and its label, both
                // centered vertically.
                addView(view(::LinearLayout) {
                    addView(fabCard, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    })

                    addView(textView {
                        setText(R.string.card)
                    }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    })
                }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

                addView(view(::LinearLayout) {
                    addView(fabSheba, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    })

                    addView(textView {
                        setText(R.string.sheba)
                    }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    })
                }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))


            }

            addView(fabMenu, CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.NO_GRAVITY
                // Anchored to the floating button's top-right. The margins come from the button's
                // size once it has been laid out.
                anchorId = ui.floatingButton.id
                anchorGravity = Gravity.TOP or Gravity.RIGHT
                // The behavior is given the coordinator's context and drives the menu relative to
                // its anchor.
                behavior = EmitExpandableTransformationBehavior(this@with.context)
            })

            // Posted so the floating button has been laid out, or its height, width and right edge
            // would read 0. For example, with a 168 px button, dip(80) = 240 px and right = 1000,
            // the margins are bottom 408 and left 1084.
            ui.floatingButton.post {
                (fabMenu.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    bottomMargin = ui.floatingButton.height + dip(80)
                    leftMargin = (ui.floatingButton.right + ui.floatingButton.width / 2)
                }
                fabMenu.requestLayout()
            }

        }

        // Tab order gives indices 0 cards, 1 my items and 2 money transfer; selectTab,
        // selectMyItemsTab and the widget extra all rely on it.
        ui.addTab(cardsFragment, R.string.cards_my, true)
        ui.addTab(myItemsFragment, R.string.my_golds)
        ui.addTab(MoneyTransferInitiateFragment.newInstance(), R.string.money_transfer_pay)

        // This default title stays unless an intent is present, and an intent without "title"
        // falls back to the same string.
        ui.setTitle(getString(R.string.cards_list))

        if (intent != null) {
            try {
                ui.setTitle(intent.getStringExtra("title") ?: getString(R.string.cards_list))
            } catch (e: Exception) {
            }

            // If "page" is absent the result is 0. A non-numeric value such as "x" makes toInt
            // throw, and the catch also gives 0.
            val pageNumber = try {
                intent.getStringExtra("page")?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
            ui.selectTab(pageNumber)
        }

        // A widget tap picks the tab from "extra_position", defaulting to 2. For any position
        // above 0, a tab that is a DebitCardListFragment scrolls to the card; other tabs just open.
        if ("widget_click" == intent.action) {
            // May be null, and it is passed to scrollToCard unchanged.
            val selectedCardID = intent.getStringExtra("extra_id")
            val position = intent.getIntExtra("extra_position", 2)
            ui.selectTab(position)
            if (position > 0) (with(ui) { position.fragment } as? DebitCardListFragment)?.scrollToCard(selectedCardID)
        }

    }


    /**
     * Assigned in onCreate; the click handlers below use them only after that.
     */
    private lateinit var fabCard: FloatingActionButton
    private lateinit var fabSheba: FloatingActionButton

    private lateinit var fabMenu: LinearLayout

    /**
     * Toggles the main button the same way as fabToggle, then launches the add screen 200 ms later
     * rather than at once.
     */
    private fun onCardFabClicked(view: View) {
        ui.floatingButton.setExpanded(!ui.floatingButton.isExpanded)
        ui.floatingButton.isActivated = ui.floatingButton.isExpanded
        ui.floatingButton.postDelayed({ startAddCardActivity() }, 200)
    }

    private fun startAddCardActivity() {
        // Request code 12385 makes onActivityResult call reloadAfterAdd.
        startActivityForResult(
                intentFor<AddCardActivity>().putExtra("owns_the_card", true), 12385)
    }

    private fun onShebaFabClicked(view: View) {
        ui.floatingButton.setExpanded(!ui.floatingButton.isExpanded)
        ui.floatingButton.isActivated = ui.floatingButton.isExpanded
        ui.floatingButton.postDelayed({ startAddShebaActivity() }, 200)
    }

    private fun startAddShebaActivity() {
        // Request code 12486 makes onActivityResult call reloadCards.
        startActivityForResult(
                intentFor<AddShebaActivity>(), 12486)
    }

    /**
     * Index 1 is the my items tab, which is reloaded on each switch.
     */
    fun selectMyItemsTab() {
        ui.viewPager.setCurrentItem(1)
        myItemsFragment.reload()
    }

    /**
     * Only RESULT_OK is acted on. 12385 and 48696 both call reloadAfterAdd, 12486 and 48654 both
     * call reloadCards, and any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            12385, 48696 -> cardsFragment.reloadAfterAdd()

            12486, 48654 -> cardsFragment.reloadCards()
        }
    }

    companion object

}
