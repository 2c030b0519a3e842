/*
 * Shows the magic-link sign-in screen, with description text built from the "email" argument, an
 * agreements block and an email field. Each edit of the field goes to the presenter, and a send
 * reaches the presenter only after the agreements adapter accepts a submit. The presenter and
 * adapter are built in onCreate, so they exist before onViewCreated wires the views to them.
 */
package magiclink

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import app.consent.AgreementsAdapter
import app.zalvero.ThemeColors
import databinding.MagicLinkBinding
import res.R
import text.MagicLinkTextFormatter
import ui.auth.TwoLineTextBinder
import ui.base.BaseFragment

class MagicLinkFragment : BaseFragment() {
    private lateinit var binding: MagicLinkBinding
    private lateinit var agreementsModule: AgreementsAdapter
    lateinit var completionAction : () -> Unit
    lateinit var presenter: MagicLinkPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = MagicLinkPresenter(this, MagicLinkInteractor())
        agreementsModule= AgreementsAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.component_auth_magic_link, container, false)
        // Exposes this fragment to the layout's binding expressions.
        binding.fragment = this
        ThemeColors.applyTheme(binding.loginBtn)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes links inside the description text clickable.
        binding.textdescription.movementMethod = LinkMovementMethod.getInstance()
        binding.textdescription.text = MagicLinkTextFormatter.getMagicLinkText(requireActivity(), arguments?.getString("email"))
        // Applies pending binding values now, before the two-line binder walks the view tree.
        binding.executePendingBindings()
        TwoLineTextBinder.create(this).bindViews(binding.root)
        agreementsModule.attach(binding.agreements)
        // A null editable is passed on as an empty string, which the presenter stores as null.
        binding.email.doAfterTextChanged { presenter.setEmail(it ?: "") }
    }


    /**
     * Nothing is sent when the agreements adapter's submit returns false.
     */
    fun proceedIfAgreementsAccepted(){
        if (agreementsModule.submit()) {
            presenter.sendMagicLink()
        }
    }

    companion object{
        /**
         * The bundle becomes the fragment's arguments, and its "email" string feeds the
         * description text.
         */
        fun newInstance(bundle: Bundle) : MagicLinkFragment{
            return MagicLinkFragment().apply { arguments = bundle}
        }
    }



}
