/*
 * Hosts a ComicsFragment under a toolbar that shows the current title and avatar. In onCreate, the
 * toolbar is set up before the fragment's listeners are wired. The fragment then drives the
 * toolbar: avatar events update it, back events toggle it, and zoom events hide or show it with a
 * short fade.
 */
package com.sylavel.module.comics.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import com.sylavel.module.comics.ComicsExtras
import com.sylavel.module.comics.R
import com.sylavel.module.comics.fragment.ComicsFragment
import com.sylavel.module.comics.reporting.ErrorReporter
import kotlinx.android.synthetic.main.activity_comics_main.*

class ComicsActivity : BaseComicsActivity() {

    // A scale above 1 (for example 1.5) hides the toolbar and one below 1 shows it. Exactly 1
    // leaves it unchanged.
    private fun onComicsScaleChange(scale: Float) = when {
        scale > 1f -> hideToolbar()
        scale < 1f -> showToolbar()
        else -> Unit
    }

    // The fade plays over 200 ms from the given alpha to the target. Visibility itself is set by
    // the callers.
    private fun fadeToolbar(toolbar: View, from: Float, to: Float) {
        val animation = AlphaAnimation(from, to)
        animation.duration = 200L
        toolbar.startAnimation(animation)
    }

    private fun bindFragment(
        comicsFragment: ComicsFragment
    ) {

        comicsFragment.setAvatarListener { title, imageResId ->
            setToolbarItem(title, imageResId)
        }
        comicsFragment.setBackListener { toggleToolbarVisibility() }
        comicsFragment.setScaleListener { onComicsScaleChange(it) }
        // The start position comes from the launching intent and defaults to 0 when the extra is
        // absent.
        comicsFragment.setPosition(intent.getIntExtra(ComicsExtras.Keys.extraPosition(), 0))
    }

    private fun setToolbarItem(title: String, imageResId: Int) {
        textViewTitle.text = title
        imageViewAvatar.setImageResource(imageResId)
        // The title is passed to the reporter on every avatar callback, not only the first.
        ErrorReporter.INSTANCE.report(title)
    }

    private fun applyTheme() {
        setSupportActionBar(toolbarComics)
        // The action bar title is cleared because the visible title is set on textViewTitle by
        // setToolbarItem.
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        toolbarComics.setNavigationOnClickListener { finish() }
    }

    private fun hideToolbar() {
        toolbarComics.run {
            // Hiding only happens when the toolbar is visible, so repeated zoom callbacks do not
            // restart the fade.
            if (visibility == View.VISIBLE) {
                visibility = View.GONE

                fadeToolbar(this, 1f, 0f)
            }
        }
    }

    private fun showToolbar() {
        toolbarComics.run {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE

                fadeToolbar(this, 0f, 1f)
            }
        }
    }

    private fun toggleToolbarVisibility() {
        toolbarComics.run {
            // Unlike hideToolbar and showToolbar, this toggle always acts, flipping between
            // visible and gone on each back event.
            if (visibility == View.VISIBLE){
                fadeToolbar(this, 1f, 0f)
                visibility=View.GONE
            }
            else{
                fadeToolbar(this, 0f, 1f)
                visibility=View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_comics_main)

        applyTheme()

        // The cast fails if the layout's fragmentComics slot does not hold a ComicsFragment.
        val comicsFragment = supportFragmentManager
            .findFragmentById(R.id.fragmentComics) as ComicsFragment

        bindFragment(comicsFragment)
    }

    companion object {

        /**
         * Both position and page are stored as int extras under keys from ComicsExtras.
         */
        fun createIntent(
            context: Context,
            position: Int,
            page: Int

        ): Intent = Intent(context, ComicsActivity::class.java).apply {
            putExtra(ComicsExtras.Keys.extraPosition(), position)
            putExtra(ComicsExtras.Keys.extraPage(), page)
        }
    }
}
