package fr.zentelor.imageio.dicom;

/**
 * Tag numbers for group 0x0018. Each is packed as (group << 16) | element in one int, the usual
 * way DICOM tags are written. For example, MagnetizationTransfer 0x00189020 splits into group tag
 * >>> 16 = 0x0018 and element tag & 0xFFFF = 0x9020. The group is below 0x8000, so every value
 * here is a positive int and signed comparison keeps them in tag order. A group of 0x8000 or above
 * would come out negative and need unsigned comparison. Interface fields are implicitly public
 * static final, and this interface is package-private, so the names are visible only inside
 * fr.zentelor.imageio.dicom. As compile-time constants they are copied into every class that reads
 * them, so changing a value needs those classes recompiled as well.
 */
interface AutoTag {

    //CHECKSTYLE IGNORE AbbreviationAsWordInName FOR NEXT 200 LINES
    //CHECKSTYLE IGNORE ConstantName FOR NEXT 200 LINES

    int MagnetizationTransfer = 0x00189020;
    /**
     * Entries run in ascending numeric order of tag, so a new tag goes at its numeric place. No
     * two names may share one value: a switch with case labels over both would fail to compile on
     * the duplicate.
     */
    int T2Preparation = 0x00189021;
    int BloodSignalNulling = 0x00189022;
    int SaturationRecovery = 0x00189024;
    int SpectrallySelectedSuppression = 0x00189025;
    int SpectrallySelectedExcitation = 0x00189026;
    int SpatialPresaturation = 0x00189027;
    int Tagging = 0x00189028;
    int OversamplingPhase = 0x00189029;
    int TagSpacingFirstDimension = 0x00189030;
    int GeometryOfKSpaceTraversal = 0x00189032;
    int SegmentedKSpaceTraversal = 0x00189033;
    int RectilinearPhaseEncodeReordering = 0x00189034;
    int TagThickness = 0x00189035;
    int PartialFourierDirection = 0x00189036;
    int CardiacSynchronizationTechnique = 0x00189037;
    int ReceiveCoilManufacturerName = 0x00189041;
    int MRReceiveCoilSequence = 0x00189042;
    int ReceiveCoilType = 0x00189043;
    int QuadratureReceiveCoil = 0x00189044;
    int MultiCoilDefinitionSequence = 0x00189045;
    int MultiCoilConfiguration = 0x00189046;
    int MultiCoilElementName = 0x00189047;
    int MultiCoilElementUsed = 0x00189048;
    int MRTransmitCoilSequence = 0x00189049;
    int TransmitCoilManufacturerName = 0x00189050;
    int TransmitCoilType = 0x00189051;
    int SpectralWidth = 0x00189052;
    int ChemicalShiftReference = 0x00189053;
    int VolumeLocalizationTechnique = 0x00189054;
    int MRAcquisitionFrequencyEncodingSteps = 0x00189058;
    int Decoupling = 0x00189059;
    int DecoupledNucleus = 0x00189060;
    int DecouplingFrequency = 0x00189061;
    int DecouplingMethod = 0x00189062;
    int DecouplingChemicalShiftReference = 0x00189063;
    int KSpaceFiltering = 0x00189064;
    int TimeDomainFiltering = 0x00189065;
    int NumberOfZeroFills = 0x00189066;
    int BaselineCorrection = 0x00189067;
    int ParallelReductionFactorInPlane = 0x00189069;
    int CardiacRRIntervalSpecified = 0x00189070;
    int AcquisitionDuration = 0x00189073;
    int FrameAcquisitionDateTime = 0x00189074;
    int DiffusionDirectionality = 0x00189075;
    int DiffusionGradientDirectionSequence = 0x00189076;
    int ParallelAcquisition = 0x00189077;
    int ParallelAcquisitionTechnique = 0x00189078;
    int InversionTimes = 0x00189079;
    int MetaboliteMapDescription = 0x00189080;
    int PartialFourier = 0x00189081;
    int EffectiveEchoTime = 0x00189082;
    int MetaboliteMapCodeSequence = 0x00189083;
    int ChemicalShiftSequence = 0x00189084;
    int CardiacSignalSource = 0x00189085;
    int DiffusionBValue = 0x00189087;
    int DiffusionGradientOrientation = 0x00189089;
    int VelocityEncodingDirection = 0x00189090;
    int VelocityEncodingMinimumValue = 0x00189091;
    int VelocityEncodingAcquisitionSequence = 0x00189092;
    int NumberOfKSpaceTrajectories = 0x00189093;
    int CoverageOfKSpace = 0x00189094;
    int SpectroscopyAcquisitionPhaseRows = 0x00189095;
    @Deprecated
    int ParallelReductionFactorInPlaneRetired = 0x00189096;
    int TransmitterFrequency = 0x00189098;
    int ResonantNucleus = 0x00189100;
    int FrequencyCorrection = 0x00189101;
    int MRSpectroscopyFOVGeometrySequence = 0x00189103;
    int SlabThickness = 0x00189104;
    int SlabOrientation = 0x00189105;
    int MidSlabPosition = 0x00189106;
    int MRSpatialSaturationSequence = 0x00189107;
    int MRTimingAndRelatedParametersSequence = 0x00189112;
    int MREchoSequence = 0x00189114;
    int MRModifierSequence = 0x00189115;
    int MRDiffusionSequence = 0x00189117;
    int CardiacSynchronizationSequence = 0x00189118;
    int MRAveragesSequence = 0x00189119;
    int MRFOVGeometrySequence = 0x00189125;
    int VolumeLocalizationSequence = 0x00189126;
    int SpectroscopyAcquisitionDataColumns = 0x00189127;
    int DiffusionAnisotropyType = 0x00189147;
    int FrameReferenceDateTime = 0x00189151;
    int MRMetaboliteMapSequence = 0x00189152;
    int ParallelReductionFactorOutOfPlane = 0x00189155;
    int SpectroscopyAcquisitionOutOfPlanePhaseSteps = 0x00189159;
    /**
     * Deprecated for the same reason as the entries above. The value is kept unchanged so existing
     * data with this tag can still be matched.
     */
    @Deprecated
    int BulkMotionStatus = 0x00189166;
    int ParallelReductionFactorSecondInPlane = 0x00189168;
    int CardiacBeatRejectionTechnique = 0x00189169;
    int RespiratoryMotionCompensationTechnique = 0x00189170;
    int RespiratorySignalSource = 0x00189171;
    int BulkMotionCompensationTechnique = 0x00189172;
    int BulkMotionSignalSource = 0x00189173;
    int ApplicableSafetyStandardAgency = 0x00189174;
    int ApplicableSafetyStandardDescription = 0x00189175;
    int OperatingModeSequence = 0x00189176;
    int OperatingModeType = 0x00189177;
    int OperatingMode = 0x00189178;
    int SpecificAbsorptionRateDefinition = 0x00189179;
    int GradientOutputType = 0x00189180;
    int SpecificAbsorptionRateValue = 0x00189181;
    int GradientOutput = 0x00189182;
    int FlowCompensationDirection = 0x00189183;
    int TaggingDelay = 0x00189184;
    int RespiratoryMotionCompensationTechniqueDescription = 0x00189185;
    int RespiratorySignalSourceID = 0x00189186;
    /**
     * The Hz-named limits are deprecated. The ppm-named pair further down, at 0x00189295 and
     * 0x00189296, is not, and their elements are exactly 0x100 higher than these two.
     */
    @Deprecated
    int ChemicalShiftMinimumIntegrationLimitInHz = 0x00189195;
    @Deprecated
    int ChemicalShiftMaximumIntegrationLimitInHz = 0x00189196;
    int MRVelocityEncodingSequence = 0x00189197;
    int FirstOrderPhaseCorrection = 0x00189198;
    int WaterReferencedPhaseCorrection = 0x00189199;
    int MRSpectroscopyAcquisitionType = 0x00189200;
    int RespiratoryCyclePosition = 0x00189214;
    int VelocityEncodingMaximumValue = 0x00189217;
    int TagSpacingSecondDimension = 0x00189218;
    int TagAngleSecondAxis = 0x00189219;
    int FrameAcquisitionDuration = 0x00189220;
    int MRImageFrameTypeSequence = 0x00189226;
    int MRSpectroscopyFrameTypeSequence = 0x00189227;
    int MRAcquisitionPhaseEncodingStepsInPlane = 0x00189231;
    int MRAcquisitionPhaseEncodingStepsOutOfPlane = 0x00189232;
    int SpectroscopyAcquisitionPhaseColumns = 0x00189234;
    int CardiacCyclePosition = 0x00189236;
    int SpecificAbsorptionRateSequence = 0x00189239;
    int RFEchoTrainLength = 0x00189240;
    int GradientEchoTrainLength = 0x00189241;
    int ArterialSpinLabelingContrast = 0x00189250;
    int MRArterialSpinLabelingSequence = 0x00189251;
    int ASLTechniqueDescription = 0x00189252;
    int ASLSlabNumber = 0x00189253;
    int ASLSlabThickness = 0x00189254;
    int ASLSlabOrientation = 0x00189255;
    int ASLMidSlabPosition = 0x00189256;
    int ASLContext = 0x00189257;
    int ASLPulseTrainDuration = 0x00189258;
    int ASLCrusherFlag = 0x00189259;
    /**
     * Element numbers are hexadecimal, so 0x925A follows 0x9259 and 0x925F still comes before
     * 0x9260. Keep that numeric order when inserting between them, not an alphabetical or decimal
     * one.
     */
    int ASLCrusherFlowLimit = 0x0018925A;
    int ASLCrusherDescription = 0x0018925B;
    int ASLBolusCutoffFlag = 0x0018925C;
    int ASLBolusCutoffTimingSequence = 0x0018925D;
    int ASLBolusCutoffTechnique = 0x0018925E;
    int ASLBolusCutoffDelayTime = 0x0018925F;
    int ASLSlabSequence = 0x00189260;
    /**
     * Non-deprecated counterparts of ChemicalShiftMinimumIntegrationLimitInHz and
     * ChemicalShiftMaximumIntegrationLimitInHz. Code that reads these limits may meet either tag,
     * so both names stay defined.
     */
    int ChemicalShiftMinimumIntegrationLimitInppm = 0x00189295;
    int ChemicalShiftMaximumIntegrationLimitInppm = 0x00189296;
    int WaterReferenceAcquisition = 0x00189297;
    int EchoPeakPosition = 0x00189298;
    int CTAcquisitionTypeSequence = 0x00189301;
    int AcquisitionType = 0x00189302;
    int TubeAngle = 0x00189303;
    int CTAcquisitionDetailsSequence = 0x00189304;
    int RevolutionTime = 0x00189305;
    int SingleCollimationWidth = 0x00189306;
    int TotalCollimationWidth = 0x00189307;
    int CTTableDynamicsSequence = 0x00189308;
    int TableSpeed = 0x00189309;
    int TableFeedPerRotation = 0x00189310;
    int SpiralPitchFactor = 0x00189311;
    int CTGeometrySequence = 0x00189312;
    int DataCollectionCenterPatient = 0x00189313;
    int CTReconstructionSequence = 0x00189314;
    int ReconstructionAlgorithm = 0x00189315;
    int ConvolutionKernelGroup = 0x00189316;
    int ReconstructionFieldOfView = 0x00189317;
    int ReconstructionTargetCenterPatient = 0x00189318;
    int ReconstructionAngle = 0x00189319;
    int ImageFilter = 0x00189320;
    int CTExposureSequence = 0x00189321;
    int ReconstructionPixelSpacing = 0x00189322;
    int ExposureModulationType = 0x00189323;
    int EstimatedDoseSaving = 0x00189324;
    int CTXRayDetailsSequence = 0x00189325;
    int CTPositionSequence = 0x00189326;
    int TablePosition = 0x00189327;
    int ExposureTimeInms = 0x00189328;
    int CTImageFrameTypeSequence = 0x00189329;
    int XRayTubeCurrentInmA = 0x00189330;
    int ExposureInmAs = 0x00189332;
    int ConstantVolumeFlag = 0x00189333;
    int FluoroscopyFlag = 0x00189334;
    int DistanceSourceToDataCollectionCenter = 0x00189335;
    int ContrastBolusAgentNumber = 0x00189337;
    int ContrastBolusIngredientCodeSequence = 0x00189338;
    int ContrastAdministrationProfileSequence = 0x00189340;
    int ContrastBolusUsageSequence = 0x00189341;
    int ContrastBolusAgentAdministered = 0x00189342;
    int ContrastBolusAgentDetected = 0x00189343;
    int ContrastBolusAgentPhase = 0x00189344;
    int CTDIvol = 0x00189345;
    int CTDIPhantomTypeCodeSequence = 0x00189346;
    int CalciumScoringMassFactorPatient = 0x00189351;
    int CalciumScoringMassFactorDevice = 0x00189352;
    int EnergyWeightingFactor = 0x00189353;
    int CTAdditionalXRaySourceSequence = 0x00189360;
    int ProjectionPixelCalibrationSequence = 0x00189401;
    int DistanceSourceToIsocenter = 0x00189402;
    int DistanceObjectToTableTop = 0x00189403;
    int ObjectPixelSpacingInCenterOfBeam = 0x00189404;
    int PositionerPositionSequence = 0x00189405;
    int TablePositionSequence = 0x00189406;
    int CollimatorShapeSequence = 0x00189407;
    int PlanesInAcquisition = 0x00189410;
    int XAXRFFrameCharacteristicsSequence = 0x00189412;
    int FrameAcquisitionSequence = 0x00189417;
    int XRayReceptorType = 0x00189420;
    int AcquisitionProtocolName = 0x00189423;
    int AcquisitionProtocolDescription = 0x00189424;
    int ContrastBolusIngredientOpaque = 0x00189425;
    int DistanceReceptorPlaneToDetectorHousing = 0x00189426;
    int IntensifierActiveShape = 0x00189427;
    int IntensifierActiveDimensions = 0x00189428;
    int PhysicalDetectorSize = 0x00189429;
    int PositionOfIsocenterProjection = 0x00189430;
    int FieldOfViewSequence = 0x00189432;
    int FieldOfViewDescription = 0x00189433;
    int ExposureControlSensingRegionsSequence = 0x00189434;
    int ExposureControlSensingRegionShape = 0x00189435;
    int ExposureControlSensingRegionLeftVerticalEdge = 0x00189436;
    int ExposureControlSensingRegionRightVerticalEdge = 0x00189437;
    int ExposureControlSensingRegionUpperHorizontalEdge = 0x00189438;
    int ExposureControlSensingRegionLowerHorizontalEdge = 0x00189439;
    int CenterOfCircularExposureControlSensingRegion = 0x00189440;
    int RadiusOfCircularExposureControlSensingRegion = 0x00189441;
    int VerticesOfThePolygonalExposureControlSensingRegion = 0x00189442;
    int ColumnAngulationPatient = 0x00189447;
    int BeamAngle = 0x00189449;
    int FrameDetectorParametersSequence = 0x00189451;
    int CalculatedAnatomyThickness = 0x00189452;
    int CalibrationSequence = 0x00189455;
    int ObjectThicknessSequence = 0x00189456;
    int PlaneIdentification = 0x00189457;
    int FieldOfViewDimensionsInFloat = 0x00189461;
    int IsocenterReferenceSystemSequence = 0x00189462;
    int PositionerIsocenterPrimaryAngle = 0x00189463;
    int PositionerIsocenterSecondaryAngle = 0x00189464;
    int PositionerIsocenterDetectorRotationAngle = 0x00189465;
    int TableXPositionToIsocenter = 0x00189466;
    int TableYPositionToIsocenter = 0x00189467;
    int TableZPositionToIsocenter = 0x00189468;
    int TableHorizontalRotationAngle = 0x00189469;
    int TableHeadTiltAngle = 0x00189470;
    int TableCradleTiltAngle = 0x00189471;
    int FrameDisplayShutterSequence = 0x00189472;
    int AcquiredImageAreaDoseProduct = 0x00189473;
    int CArmPositionerTabletopRelationship = 0x00189474;
    int XRayGeometrySequence = 0x00189476;
    int IrradiationEventIdentificationSequence = 0x00189477;
    int XRay3DFrameTypeSequence = 0x00189504;
    int ContributingSourcesSequence = 0x00189506;
    int XRay3DAcquisitionSequence = 0x00189507;
    int PrimaryPositionerScanArc = 0x00189508;
    int SecondaryPositionerScanArc = 0x00189509;
    int PrimaryPositionerScanStartAngle = 0x00189510;
    int SecondaryPositionerScanStartAngle = 0x00189511;
    int PrimaryPositionerIncrement = 0x00189514;
    int SecondaryPositionerIncrement = 0x00189515;
    int StartAcquisitionDateTime = 0x00189516;
    int EndAcquisitionDateTime = 0x00189517;
    int PrimaryPositionerIncrementSign = 0x00189518;
    int SecondaryPositionerIncrementSign = 0x00189519;
    int ApplicationName = 0x00189524;
    int ApplicationVersion = 0x00189525;
    int ApplicationManufacturer = 0x00189526;
    int AlgorithmType = 0x00189527;
    int AlgorithmDescription = 0x00189528;
    int XRay3DReconstructionSequence = 0x00189530;
    int ReconstructionDescription = 0x00189531;
    int PerProjectionAcquisitionSequence = 0x00189538;
    int DetectorPositionSequence = 0x00189541;
    int XRayAcquisitionDoseSequence = 0x00189542;
    int XRaySourceIsocenterPrimaryAngle = 0x00189543;
    int XRaySourceIsocenterSecondaryAngle = 0x00189544;
    int BreastSupportIsocenterPrimaryAngle = 0x00189545;
    int BreastSupportIsocenterSecondaryAngle = 0x00189546;
    int BreastSupportXPositionToIsocenter = 0x00189547;
    int BreastSupportYPositionToIsocenter = 0x00189548;
    int BreastSupportZPositionToIsocenter = 0x00189549;
    int DetectorIsocenterPrimaryAngle = 0x00189550;
    int DetectorIsocenterSecondaryAngle = 0x00189551;
    int DetectorXPositionToIsocenter = 0x00189552;
    int DetectorYPositionToIsocenter = 0x00189553;
    int DetectorZPositionToIsocenter = 0x00189554;
    int XRayGridSequence = 0x00189555;
    int XRayFilterSequence = 0x00189556;
    int DetectorActiveAreaTLHCPosition = 0x00189557;
    int DetectorActiveAreaOrientation = 0x00189558;
    int PositionerPrimaryAngleDirection = 0x00189559;
    int DiffusionBMatrixSequence = 0x00189601;
    int DiffusionBValueXX = 0x00189602;
    int DiffusionBValueXY = 0x00189603;
    int DiffusionBValueXZ = 0x00189604;
    int DiffusionBValueYY = 0x00189605;
    int DiffusionBValueYZ = 0x00189606;
    int DiffusionBValueZZ = 0x00189607;
    int FunctionalMRSequence = 0x00189621;
    int FunctionalSettlingPhaseFramesPresent = 0x00189622;
    int FunctionalSyncPulse = 0x00189623;
    int SettlingPhaseFrame = 0x00189624;
    int DecayCorrectionDateTime = 0x00189701;
    int StartDensityThreshold = 0x00189715;
    int StartRelativeDensityDifferenceThreshold = 0x00189716;
    int StartCardiacTriggerCountThreshold = 0x00189717;
    int StartRespiratoryTriggerCountThreshold = 0x00189718;
    int TerminationCountsThreshold = 0x00189719;
    int TerminationDensityThreshold = 0x00189720;
    int TerminationRelativeDensityThreshold = 0x00189721;
    int TerminationTimeThreshold = 0x00189722;
    int TerminationCardiacTriggerCountThreshold = 0x00189723;
    int TerminationRespiratoryTriggerCountThreshold = 0x00189724;
    int DetectorGeometry = 0x00189725;
    int TransverseDetectorSeparation = 0x00189726;
    int AxialDetectorDimension = 0x00189727;
    int RadiopharmaceuticalAgentNumber = 0x00189729;
    int PETFrameAcquisitionSequence = 0x00189732;
    int PETDetectorMotionDetailsSequence = 0x00189733;
    int PETTableDynamicsSequence = 0x00189734;
    int PETPositionSequence = 0x00189735;
    int PETFrameCorrectionFactorsSequence = 0x00189736;
    int RadiopharmaceuticalUsageSequence = 0x00189737;
    int AttenuationCorrectionSource = 0x00189738;
    int NumberOfIterations = 0x00189739;
    int NumberOfSubsets = 0x00189740;
    int PETReconstructionSequence = 0x00189749;
    int PETFrameTypeSequence = 0x00189751;
    int TimeOfFlightInformationUsed = 0x00189755;
    int ReconstructionType = 0x00189756;
    int DecayCorrected = 0x00189758;
    int AttenuationCorrected = 0x00189759;
    int ScatterCorrected = 0x00189760;
    int DeadTimeCorrected = 0x00189761;
    int GantryMotionCorrected = 0x00189762;
    int PatientMotionCorrected = 0x00189763;
    int CountLossNormalizationCorrected = 0x00189764;
    int RandomsCorrected = 0x00189765;
    int NonUniformRadialSamplingCorrected = 0x00189766;
    int SensitivityCalibrated = 0x00189767;
    int DetectorNormalizationCorrection = 0x00189768;
    int IterativeReconstructionMethod = 0x00189769;
    int AttenuationCorrectionTemporalRelationship = 0x00189770;
    int PatientPhysiologicalStateSequence = 0x00189771;
    int PatientPhysiologicalStateCodeSequence = 0x00189772;
    int DepthsOfFocus = 0x00189801;
    int ExcludedIntervalsSequence = 0x00189803;
    int ExclusionStartDateTime = 0x00189804;
    int ExclusionDuration = 0x00189805;
    int USImageDescriptionSequence = 0x00189806;
    int ImageDataTypeSequence = 0x00189807;
    int DataType = 0x00189808;
    int TransducerScanPatternCodeSequence = 0x00189809;
    /**
     * Another hexadecimal element run, 0x980B through 0x980F, followed by 0x9810. Ordering is by
     * value, so 0x980F < 0x9810 even though the last digits read F then 0.
     */
    int AliasedDataType = 0x0018980B;
    int PositionMeasuringDeviceUsed = 0x0018980C;
    int TransducerGeometryCodeSequence = 0x0018980D;
    int TransducerBeamSteeringCodeSequence = 0x0018980E;
    int TransducerApplicationCodeSequence = 0x0018980F;
    int ZeroVelocityPixelValue = 0x00189810;
    int ReferenceLocationLabel = 0x00189900;
    int ReferenceLocationDescription = 0x00189901;
    int ReferenceBasisCodeSequence = 0x00189902;
    int ReferenceGeometryCodeSequence = 0x00189903;
    int OffsetDistance = 0x00189904;
    int OffsetDirection = 0x00189905;
    int PotentialScheduledProtocolCodeSequence = 0x00189906;
    int PotentialRequestedProcedureCodeSequence = 0x00189907;
    int PotentialReasonsForProcedure = 0x00189908;
    int PotentialReasonsForProcedureCodeSequence = 0x00189909;
    int PotentialDiagnosticTasks = 0x0018990A;
    int ContraindicationsCodeSequence = 0x0018990B;
    int ReferencedDefinedProtocolSequence = 0x0018990C;
    int ReferencedPerformedProtocolSequence = 0x0018990D;
    int PredecessorProtocolSequence = 0x0018990E;
    int ProtocolPlanningInformation = 0x0018990F;
    int ProtocolDesignRationale = 0x00189910;
    int PatientSpecificationSequence = 0x00189911;
    int ModelSpecificationSequence = 0x00189912;
    int ParametersSpecificationSequence = 0x00189913;
    int InstructionSequence = 0x00189914;
    int InstructionIndex = 0x00189915;
    int InstructionText = 0x00189916;
    int InstructionDescription = 0x00189917;
    int InstructionPerformedFlag = 0x00189918;
    int InstructionPerformedDateTime = 0x00189919;
    int InstructionPerformanceComment = 0x0018991A;
    int PatientPositioningInstructionSequence = 0x0018991B;
    int PositioningMethodCodeSequence = 0x0018991C;
    int PositioningLandmarkSequence = 0x0018991D;
    /**
     * Holds a UID tag like other entries here. The int is only the tag number, not the identifier
     * value, which is read from the data under this tag.
     */
    int TargetFrameOfReferenceUID = 0x0018991E;
    int AcquisitionProtocolElementSpecificationSequence = 0x0018991F;
    int AcquisitionProtocolElementSequence = 0x00189920;
    int ProtocolElementNumber = 0x00189921;
    int ProtocolElementName = 0x00189922;
    int ProtocolElementCharacteristicsSummary = 0x00189923;
    int ProtocolElementPurpose = 0x00189924;
    int AcquisitionMotion = 0x00189930;
    int AcquisitionStartLocationSequence = 0x00189931;
    int AcquisitionEndLocationSequence = 0x00189932;
    int ReconstructionProtocolElementSpecificationSequence = 0x00189933;
    int ReconstructionProtocolElementSequence = 0x00189934;
    int StorageProtocolElementSpecificationSequence = 0x00189935;
    int StorageProtocolElementSequence = 0x00189936;
    int RequestedSeriesDescription = 0x00189937;
    int SourceAcquisitionProtocolElementNumber = 0x00189938;
    int SourceAcquisitionBeamNumber = 0x00189939;
    /**
     * Highest tag in the list, 0x0018993A. Entries added after it must have larger element numbers
     * so the ascending order holds to the end.
     */
    int SourceReconstructionProtocolElementNumber = 0x0018993A;
}
