package app.update

import app.project.ProjectInfo
import instance.diff.InstanceContentDiff

/** New project info from the server and how its content differs from the stored one. */
class ProjectInfoUpdate(val projectInfo: ProjectInfo, val diff: InstanceContentDiff)
