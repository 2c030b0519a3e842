/*
 * Shows one instance as a full card with name, place, description, image, start and end dates and
 * an accept button, and lets the user enter it. The companion buildScreen packs an instance's
 * fields into an EntityObject under string keys and wraps it as an INSTANCE list item in the
 * content region of a content_fullscreen screen. createView later rebuilds the instance from those
 * same keys through instanceFromParams. createView must run before bindView and acceptInstance,
 * because it sets the lateinit instance and binding they read. acceptInstance goes to the main
 * screen when the instance is already current and otherwise asks SessionManager to log into it.
 */
package app.instancelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.R
import app.bindings.context
import app.component2.Component
import app.component2.ComponentOwner
import app.core.ActivityNavigator
import app.core.SessionManager
import app.databinding.ComponentInstanceBinding
import app.databinding.InstanceDateBinding
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import model.RegionScope
import model.ScreenComponent
import instance.SaasInstance
import app.saas.events.SaasEventRepository
import theme.ThemeManager
import app.utils.toDateTime
import app.views.setDescriptionText
import app.views.setTextIfAny
import views.setVisible

import biz.i20.campuzcore.saas.model.ZalveroInstanceInfo

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalDateTime

class InstanceComponent : ComponentOwner {

    private lateinit var binding : ComponentInstanceBinding
    private lateinit var instance : ZalveroInstanceInfo
    /**
     * Repository read by acceptInstance to find the instance currently in use.
     */
    private val storage = SaasEventRepository.get()

    constructor(obj: ComponentModel<*, *>, parent: Component?) : super(obj, parent)

    private fun bindDates(
        binding: ComponentInstanceBinding,
        instance: ZalveroInstanceInfo
    ) {
        // A missing or non-positive timestamp counts as no date, so both 0 and null leave that
        // date hidden.
        val dateStart = instance
                .startMillis
                ?.takeIf { it > 0 }
            ?.let { toDateTime(it) }
        val dateEnd = instance
                .endMillis
                ?.takeIf { it > 0 }
            ?.let { toDateTime(it) }
        val dateViews = binding.dateWrapper
        val dateFrom = dateViews.dateStart
        val dateTo = dateViews.dateEnd
        // Visibility example: start 0 and a positive end hides the start block and the divider but
        // keeps the end block and the wrapper; with both absent the whole wrapper is hidden.
        dateFrom.root.setVisible(dateStart != null)
        dateTo.root.setVisible(dateEnd != null)
        dateViews.timeDivider.setVisible(dateStart != null && dateEnd != null)
        dateViews.dateWrapper.setVisible(dateStart != null || dateEnd != null)
        // Titles are set on both blocks even when a block is hidden, so only visibility depends on
        // which dates are present.
        dateFrom.title.setText(R.string.component_instance_time_start)
        dateTo.title.setText(R.string.component_instance_time_end)
        if (dateStart != null) {
            bindDate(
                dateFrom,
                dateStart
            )
        }
        if (dateEnd != null) {
            bindDate(
                dateTo,
                dateEnd
            )
        }
    }

    private fun bindDate(
        dateBinding: InstanceDateBinding,
        time: LocalDateTime
    ) {
        val context = dateBinding.context
        val res = context.resources
        // Both formatters are built from string resources on every call, so the date and time
        // patterns follow the resources for the current configuration; a malformed pattern would
        // throw here.
        val dateTitle = DateTimeFormatter.ofPattern(res.getString(R.string.zalvero_instance_date_format))
        val timeTitle = DateTimeFormatter.ofPattern(res.getString(R.string.normal_time_format))
        dateBinding.date.setText(dateTitle.format(time))
        dateBinding.time.setText(timeTitle.format(time))
    }

    /**
     * Opens the main screen if this instance is already the current one, otherwise logs into it.
     */
    fun acceptInstance() {
        // If same server, transfer user to main screen
        val server = storage.getCurrentInstance()
        // With no current instance, or one with a different id, the branch below logs into this
        // instance; only an id match skips the login.
        if (server != null && server.id == instance.id) {
            ActivityNavigator.showMainScreen(activity)
        } else {
            SessionManager
                .get()
                .login(instance)
        }
    }

    override fun createView(
        ctx: Context,
        parent: ViewGroup?
    ): View {
        instance = instanceFromParams(componentEntity)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(ctx),
            R.layout.component_instance,
            parent,
            false
        )
        // Exposes this component to the layout's data binding expressions.
        binding.setComponent(this)
        return binding.root
    }

    override fun bindView(v: View) {
        super.bindView(v)
        bindDates(
            binding,
            instance
        )
        binding.title.setTextIfAny(instance.name)
        val address = instance.place
        // The location label is shown only when the place is neither null nor blank, so a place of
        // "  " hides it.
        binding.labelLocation.setVisible(!(address == null || address.isBlank()))
        binding.location.setTextIfAny(address)
        binding.description.setDescriptionText(instance.description)
        val bg = instance.image
        // The bundled background drawable is shown as placeholder while the instance image loads.
        Glide
            .with(v.context)
            .load(bg)
            .apply(RequestOptions().placeholder(R.drawable.zalvero_saas_bg))
            .into(binding.image)
        val themeManager = SaasInstance
            .get()
            .getThemeManager()
        // The accept button takes the theme's event button color when one is defined and otherwise
        // the theme default.
        if (themeManager.hasColor(ThemeManager.ColorType.BUTTON_EVENT_COLOR)) {
            themeManager.applyColor(
                binding.acceptBtn,
                ThemeManager.ColorType.BUTTON_EVENT_COLOR
            )
        } else {
            // Set up button normal color
            themeManager.applyDefaultColor(binding.acceptBtn)
        }
    }

    /**
     * Reads back the keys written by buildScreen; the argument order must match the
     * ZalveroInstanceInfo constructor, and the time keys may be absent because buildScreen writes
     * them only when non-null.
     */
    private fun instanceFromParams(e: EntityObject): ZalveroInstanceInfo {
        return ZalveroInstanceInfo(
            e.id,
            e.getStringParam("PARAM_SERVER_URL"),
            e.getStringParam("PARAM_SERVER_API_KEY"),
            e.getStringParam("PARAM_NAME"),
            e.getStringParam("PARAM_DESCRIPTION"),
            e.getLongParam("PARAM_TIME_START"),
            e.getLongParam("PARAM_TIME_END"),
            e.getStringParam("PARAM_PLACE"),
            e.getStringParam("PARAM_IMAGE"),
            e.getStringParam("PARAM_LOGO")
        )
    }

    companion object {
        fun buildScreen(instance: ZalveroInstanceInfo): ScreenComponent {
            val instanceEntity = EntityObject()
            instanceEntity.id = instance.id
            instanceEntity.putParam(
                "PARAM_SERVER_URL",
                instance.serverUrl
            )
            instanceEntity.putParam(
                "PARAM_SERVER_API_KEY",
                instance.apiKey
            )
            instanceEntity.putParam(
                "PARAM_NAME",
                instance.name
            )
            instanceEntity.putParam(
                "PARAM_DESCRIPTION",
                instance.description
            )
            // Start and end times are stored only when non-null, so a missing time leaves no key
            // at all for instanceFromParams to read.
            instance
                .timeStart
                ?.let {
                    instanceEntity.putParam(
                        "PARAM_TIME_START",
                        it
                    )
                }
            instance
                .timeEnd
                ?.let {
                    instanceEntity.putParam(
                        "PARAM_TIME_END",
                        it
                    )
                }
            instanceEntity.putParam(
                "PARAM_PLACE",
                instance.place
            )
            instanceEntity.putParam(
                "PARAM_IMAGE",
                instance.image
            )
            instanceEntity.putParam(
                "PARAM_LOGO",
                instance.logo
            )
            val model = ListItemModel(instanceEntity)
            model.setComponentType("INSTANCE")
            val screenEntity = ScreenComponent("content_fullscreen")
            // Add region
            val contentRegion = RegionScope("content")
            contentRegion.addComponent(model)
            screenEntity.addRegion(contentRegion)
            return screenEntity
        }
    }
}
