/*
 * Lets the user drag the drugs into a new order and saves that order when the screen closes.
 * onCreate connects a RecyclerView to SortDrugListAdapter and an ItemTouchHelper driven by
 * SwipeAndDragHelper, then reads the drugs that are not deleted from tdrugs into mCheeseList.
 * Leaving through Back or the Up arrow runs finishAndSave, which writes each item's list position
 * into its morder column and finishes. The saved order matches the dragged order only if the
 * adapter reorders the same list object it was given.
 */
package taltelin.mpresssure

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.BaseColumns
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import taltelin.mpresssure.databinding.ActivitySortTagsBinding
import taltelin.mpresssure.db.PDBHelper
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.sort2.SortDrugListAdapter
import taltelin.mpresssure.helpers.sort2.SwipeAndDragHelper
import taltelin.mpresssure.helpers.sort2.TestCat

class SortDrugs : AppCompatActivity() {
    private lateinit var binding: ActivitySortTagsBinding
    /**
     * Filled once in onCreate and read again in finishAndSave; the order of its items is the order
     * that gets saved.
     */
    private var mCheeseList: MutableList<TestCat>? = null

    override fun attachBaseContext(base: Context) {
        // Passes the base context through LocaleHelper.onAttach before anything in this activity
        // uses it.
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySortTagsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.astToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.setTitle(R.string.prefSortDrugsT)
        var mDividerItemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        // Uses the custom divider drawable when it resolves; otherwise the decoration keeps its
        // default divider.
        ContextCompat.getDrawable(this, R.drawable.list_divider)
            ?.let { mDividerItemDecoration.setDrawable(it) }
        binding.astRList.addItemDecoration(mDividerItemDecoration)
        binding.astRList.layoutManager = LinearLayoutManager(this)
        val adapter = SortDrugListAdapter()
        val callback = SwipeAndDragHelper(adapter)
        val touchHelper = ItemTouchHelper(callback)
        // The adapter keeps the touch helper so its rows can start drags, and the same helper is
        // attached to the list below.
        adapter.setTouchHelper(touchHelper)
        binding.astRList.adapter = adapter
        touchHelper.attachToRecyclerView(binding.astRList)
        mCheeseList = fillList()
        adapter.setUserList(mCheeseList)
    }

    private fun fillList(): MutableList<TestCat> {
        val list: MutableList<TestCat> = ArrayList<TestCat>()
        val helper = PDBHelper(this)
        val db = helper.readableDatabase
        // Rows with deleted null or 0 are kept; ties in morder, such as drugs never sorted, fall
        // back to alphabetical order by name.
        val cursor = db.rawQuery(
            "select * from tdrugs where deleted is null or deleted = 0 order by morder, name",
            null
        )
        // An empty result leaves the list empty, so the screen shows no rows and saving writes
        // nothing.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                // Only _id, color and name are read; the last two TestCat fields are left as empty
                // strings.
                list.add(
                    TestCat(
                        cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)),
                        cursor.getInt(cursor.getColumnIndex("color")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        "",
                        ""
                    )
                )
                cursor.moveToNext()
            }
        }
        cursor.close()
        db.close()
        helper.close()
        return list
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating a menu, so the toolbar carries only the Up arrow.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up saves and closes exactly like Back.
            finishAndSave()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Stores the current list position of each drug as its sort order, then closes the screen
    private fun finishAndSave() {
        val helper = PDBHelper(this)
        val db = helper.readableDatabase
        // Positions start at 0: if the drugs with ids 7 and 3 end up in that order, id 7 gets
        // morder 0 and id 3 gets morder 1.
        for (x in 0 until mCheeseList!!.size) {
            val id = mCheeseList!![x].id
            val cv = ContentValues()
            cv.put("morder", x)
            db.update("tdrugs", cv, "_id = $id", null)
            cv.clear()
        }
        db.close()
        helper.close()
        super.finish()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    override fun onBackPressed() {
        // Calls finishAndSave instead of the base back handling, because that method already ends
        // the activity after saving.
        finishAndSave()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    companion object {
        /**
         * Opens the sort screen with slide-in animations, which the closing animations in
         * finishAndSave mirror.
         */
        fun Start(activity: Activity) {
            val myIntent = Intent(activity, SortDrugs::class.java)
            activity.startActivity(myIntent)
            activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new)
        }
    }
}
